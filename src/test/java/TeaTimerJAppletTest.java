import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AudioClip;
import java.awt.Color;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Hosts the applet in the stand-in from stubs/, as the README's start does, one test a job.
 */
public class TeaTimerJAppletTest {

    /** Counts the calls the applet makes on its alarm clip. */
    static class CountingClip implements AudioClip {
        int stops ;
        public void play() {}
        public void loop() {}
        public void stop() { stops++ ; }
    }

    final CountingClip clip = new CountingClip() ;
    TeaTimerAppletHost host ;
    TeaTimerJApplet applet ;
    JList list ;
    JButton button ;
    JProgressBar bar ;

    @Before
    public void open() throws Exception {
        host = new TeaTimerAppletHost() {
            public AudioClip getAudioClip( URL url ) {
                return clip ;
            }
        } ;
        onEdt( host::open ) ;
        applet = host.applet ;
        list = (JList) applet.getContentPane().getComponent( 0 ) ;
        button = (JButton) applet.getContentPane().getComponent( 1 ) ;
        bar = (JProgressBar) applet.getContentPane().getComponent( 2 ) ;
    }

    @After
    public void close() throws Exception {
        onEdt( host.frame::dispose ) ;
    }

    @Test
    public void theWindowShowsTheTeaListWithTheFourMinuteBlackTeaSelected() {
        assertTrue( bar.isShowing() ) ;
        assertEquals( "Select the tea type" , ( (TitledBorder) list.getBorder() ).getTitle() ) ;
        assertEquals( 5 , list.getModel().getSize() ) ;
        assertEquals( 2 , list.getSelectedIndex() ) ;
        assertEquals( "Black tea...........4min." , list.getSelectedValue() ) ;
        assertEquals( Color.yellow , list.getSelectionBackground() ) ;
        assertEquals( "Start the timer" , button.getText() ) ;
        assertTrue( button.isEnabled() ) ;
    }

    @Test
    public void aPressOnTheButtonStartsATimerOfTheSelectedTeasDelay() throws Exception {
        int[] delays = { 500 , 9000 , 12000 , 15000 , 24000 } ;
        for ( int i = 0 ; i < delays.length ; i++ ){
            close() ;
            open() ;
            final int index = i ;
            // an alarm still playing from the last run
            applet.so = clip ;
            onEdt( () -> { list.setSelectedIndex( index ) ; button.doClick() ; } ) ;
            assertEquals( delays[i] , applet.timerDelay ) ;
            assertEquals( i + 1 , clip.stops ) ;
        }
        assertTrue( applet.timerIsRunningFlag ) ;
        assertFalse( button.isEnabled() ) ;
        assertFalse( list.isEnabled() ) ;
        assertEquals( Color.white , list.getBackground() ) ;
        assertEquals( 100 , bar.getValue() ) ;
        assertEquals( "Timer started" , button.getText() ) ;
    }

    static void onEdt( Runnable r ) throws Exception {
        SwingUtilities.invokeAndWait( r ) ;
    }
}
