/*
 * Supplies the fixed tea labels shown in the applet's selection list.
 */
import javax.swing.AbstractListModel;

class TeaSortListModel extends AbstractListModel {
    String[] sortNames ;
    private final TeaTimerJApplet applet ;
    TeaSortListModel(TeaTimerJApplet applet) {
        super();
        this.applet = applet;
        // Entry order matters because the applet picks its tick delay by selected index: index 1
        // gives 9000 ms, and 20 steps make three minutes.
        sortNames = new String[]{"Test................10sec.",
                                 "Green tea.........3min.",
                                 "Black tea...........4min.",
                                 "Black tea...........5min.",
                                 "Mint, Coffee......8min."} ;
    }

    public int getSize(){ return sortNames.length ; }
    public Object getElementAt( int i ){ return sortNames[i] ; }
}
