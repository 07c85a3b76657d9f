/*
 * Passes each mouse press on the progress bar to the applet, so a click there also silences the
 * alarm.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TeaProgressMouseAdapter extends MouseAdapter {
    private final TeaTimerJApplet applet ;
    TeaProgressMouseAdapter(TeaTimerJApplet applet) {
        super();
        this.applet = applet;
    }
    public void mousePressed(MouseEvent e){
        applet.jProgressBar1MousePressed(e);
    }
}
