import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the browser's applet host, which no JDK 17 runs: it creates TeaTimerJApplet, gives
 * it the folder (or jar root) of its classes as code base and the JDK's audio clips, shows it in a
 * window of an applet tag's size, calls init() and start(), and stop() and destroy() on closing.
 */
public class TeaTimerAppletHost implements AppletStub , AppletContext {

    final TeaTimerJApplet applet = new TeaTimerJApplet() ;
    final JFrame frame = new JFrame( "Tea timer" ) ;

    public static void main( String[] args ) {
        SwingUtilities.invokeLater( () -> new TeaTimerAppletHost().open() ) ;
    }

    void open() {
        applet.setStub( this ) ;
        frame.getContentPane().add( applet ) ;
        frame.setSize( 220 , 200 ) ;
        frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE ) ;
        frame.addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                applet.stop() ;
                applet.destroy() ;
            }
        } ) ;
        applet.init() ;
        applet.start() ;
        frame.setVisible( true ) ;
    }

    public URL getCodeBase() {
        try{
            return new URL( TeaTimerJApplet.class.getResource( "TeaTimerJApplet.class" ) , "./" ) ;
        } catch ( MalformedURLException e ){
            throw new IllegalStateException( e ) ;
        }
    }

    public AudioClip getAudioClip( URL url ) { return Applet.newAudioClip( url ) ; }

    public boolean isActive() { return true ; }
    public URL getDocumentBase() { return getCodeBase() ; }
    public String getParameter( String name ) { return null ; }
    public AppletContext getAppletContext() { return this ; }
    public void appletResize( int width , int height ) {}
    public Image getImage( URL url ) { return null ; }
    public Applet getApplet( String name ) { return null ; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration() ; }
    public void showDocument( URL url ) {}
    public void showDocument( URL url , String target ) {}
    public void showStatus( String status ) {}
    public void setStream( String key , InputStream stream ) {}
    public InputStream getStream( String key ) { return null ; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator() ; }
}
