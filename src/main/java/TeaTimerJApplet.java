import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

/**
 * Applet with a tea list, a start button and a progress bar; the list turns red and an audio clip
 * loops when the chosen brewing time runs out.
 */
public class TeaTimerJApplet extends JApplet {

    /**
     * Initializes the applet TeaTimerJApplet
     */
    public TeaTimerJApplet() {
        initComponents();
    }


    /**
     * This method is called from within the constructor to initialize
     * the form.
     */
    private void initComponents() {
        jListTeaSortSelect = new JList() ;
        jButtonTimerStart = new JButton() ;
        jProgressBar1 = new JProgressBar() ;
        this.getContentPane().setLayout( new GridBagLayout() ) ;
        jListTeaSortSelect.setBorder( new TitledBorder( "Select the tea type" ) ) ;
        // The model must be set before the selection, since setSelectedIndex ignores an index past
        // the list's current size.
        jListTeaSortSelect.setModel( new TeaSortListModel( this ) ) ;
        jListTeaSortSelect.setToolTipText( "<html><center>To STOP the alarm <br>just click over here.</center></html>" ) ;
        jListTeaSortSelect.setName( "jListTeaSort" ) ;
        // Preselects the third entry, the four-minute black tea.
        jListTeaSortSelect.setSelectedIndex( 2 ) ;
        jListTeaSortSelect.setSelectionBackground( Color.yellow ) ;
        jListTeaSortSelect.setSelectionMode( javax.swing.ListSelectionModel.SINGLE_SELECTION ) ;
        jListTeaSortSelect.setAutoscrolls( false ) ;
        jListTeaSortSelect.addMouseListener( new TeaListMouseAdapter( this ) ) ;
        GridBagConstraints gbc ;
        gbc = new GridBagConstraints() ;
        gbc.gridx = 0 ;
        gbc.gridy = 0 ;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL ;
        this.getContentPane().add( jListTeaSortSelect , gbc ) ;
        jButtonTimerStart.setBackground( Color.lightGray ) ;
        jButtonTimerStart.setText( "Start the timer" ) ;
        jButtonTimerStart.setToolTipText( "<html><center>www.teatimer.example<br>&#169 Jane Doe 2002 <br>under GNU GPL</center></html>" ) ;
        jButtonTimerStart.setDoubleBuffered( true ) ;
        jButtonTimerStart.setMaximumSize( new Dimension( 180 , 90 ) ) ;
        jButtonTimerStart.setMinimumSize( new Dimension( 120 , 27 ) ) ;
        jButtonTimerStart.setNextFocusableComponent( jListTeaSortSelect ) ;
        jButtonTimerStart.setPreferredSize( new Dimension( 140 , 27 ) ) ;
        jButtonTimerStart.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                jButtonTimerStartActionPerformed( evt ) ;
            }
        } ) ;
        gbc = new GridBagConstraints() ;
        gbc.gridx = 0 ;
        gbc.gridy = 1 ;
        this.getContentPane().add( jButtonTimerStart , gbc ) ;
        jProgressBar1.setToolTipText( "<html><center>To cancel or restart<br>the timer hit reload<br>in your browser.</center></html>" ) ;
        jProgressBar1.setMinimumSize( new Dimension( 140 , 14 ) ) ;
        jProgressBar1.setPreferredSize( new Dimension( 140 , 14 ) ) ;
        jProgressBar1.addMouseListener( new TeaProgressMouseAdapter( this ) ) ;
        gbc = new GridBagConstraints() ;
        gbc.gridx = 0 ;
        gbc.gridy = 2 ;
        this.getContentPane().add( jProgressBar1 , gbc ) ;
    }

    /**
     * The browser calls this when leaving the page; alarmClip stays null until the first
     * alarm, hence the caught exception.
     */
    public void stop(){
        try{
            alarmClip.stop() ;
        } catch ( NullPointerException npe ){}
    }

    final void jListTeaSortSelectMousePressed( MouseEvent evt ){
        // While a timer runs, the list is already white; afterwards this clears the red alarm
        // colour.
        if ( timerIsRunningFlag == false )
            jListTeaSortSelect.setBackground( Color.white ) ;
        try{
            alarmClip.stop() ; //this may generate Nullpointer exception but this is ok
        } catch ( NullPointerException npe ){}
    }

    final void jProgressBar1MousePressed( MouseEvent evt ){
        if ( timerIsRunningFlag == false )
            jListTeaSortSelect.setBackground( Color.white ) ;
        try{
            alarmClip.stop() ; //this may generate Nullpointer exception but this is ok
        } catch ( NullPointerException npe ){}

    }

    private void jButtonTimerStartActionPerformed( ActionEvent evt ) {
        // With no tea selected (a control-click deselects it) there is no brewing time to count.
        if ( jListTeaSortSelect.getSelectedIndex() == -1 )
            return ;
        // Disabled so the selection that set the delay can't change and no second timer starts
        // until the alarm re-enables them.
        jButtonTimerStart.setEnabled( false ) ;
        jListTeaSortSelect.setEnabled( false ) ;
        jListTeaSortSelect.setBackground( Color.white ) ;
        // the progress bar counts down in 20 steps, so each delay is 1/20 of the brewing time
        switch ( jListTeaSortSelect.getSelectedIndex() ){
            case 0 :
                // 500 ms × 20 = 10 s, the test entry.
                timerDelay = 500 ;
                break;
            case 1 :
                timerDelay = 9000 ;
                break;
            case 2 :
                // 12000 ms × 20 = 240 s, four minutes.
                timerDelay = 12000 ;
                break;
            case 3 :
                timerDelay = 15000 ;
                break;
            case 4 :
                // 24000 ms × 20 = 480 s, eight minutes.
                timerDelay = 24000 ;
                break;
            default :
        }
        timer = new Timer( timerDelay , timerTaskPerformer ) ;
        timer.setRepeats( true ) ; //FALSE for single shot timer
        timer.start() ;
        timerIsRunningFlag = true ;
        progressBarStatus = 100 ;
        jProgressBar1.setValue( progressBarStatus ) ;
        jButtonTimerStart.setLabel( "Timer started" ) ;
        //stop an alarm still playing from a previous run
        try{
            alarmClip.stop() ; //this may generate Nullpointer exception but this is ok
        } catch ( NullPointerException npe ){}
    }

    /**
     * Counts the progress bar down on each tick and raises the alarm when it runs out.
     */
    private ActionListener timerTaskPerformer = new ActionListener(){
        public void actionPerformed( ActionEvent evt ) {
            // Stops at > 5 so the bar goes 100 down to 5 in 19 ticks and the 20th tick raises the
            // alarm.
            if ( progressBarStatus > 5 ){
                progressBarStatus-=5 ;
                jProgressBar1.setValue( progressBarStatus ) ;
            }else{
                // Stopped first so no further tick re-enters this branch while the alarm plays.
                timer.stop() ;
                timerIsRunningFlag = false ;
                jListTeaSortSelect.setBackground( Color.red ) ;
                Toolkit.getDefaultToolkit().beep() ;
                // The clip loops until a click on the list or bar, or the applet's stop, calls
                // alarmClip.stop().
                alarmClip = getAudioClip( getCodeBase() , "spacemusic.au" ) ;
                alarmClip.loop() ;
                progressBarStatus = 0 ;
                jProgressBar1.setValue( progressBarStatus ) ;
                jButtonTimerStart.setText( "Start the tea timer" ) ;
                jButtonTimerStart.setEnabled( true ) ;
                jListTeaSortSelect.setEnabled( true ) ;
            }
        }
    } ;
    private int progressBarStatus = 100 ;
    /**
     * True from start until the alarm fires.
     */
    public boolean timerIsRunningFlag = false ;
    public int timerDelay ;
    private Timer timer ;
    public AudioClip alarmClip ;
    private JButton jButtonTimerStart ;
    private JList jListTeaSortSelect ;
    private JProgressBar jProgressBar1 ;

}
