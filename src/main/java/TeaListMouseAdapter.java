/*
 * Forwards mouse presses on the tea list to the applet's handler, which silences any looping
 * alarm.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TeaListMouseAdapter extends MouseAdapter {
    private final TeaTimerJApplet applet ;

    TeaListMouseAdapter(TeaTimerJApplet applet) {
        super();
        this.applet = applet;
    }
    public void mousePressed( MouseEvent e ){
        applet.jListTeaSortSelectMousePressed( e ) ;
    }
}
