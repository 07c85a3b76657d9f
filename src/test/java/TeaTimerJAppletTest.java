/*
 * Drives TeaTimerJApplet inside a TeaTimerAppletHost window and checks its list, button and
 * progress bar after presses, clicks, timer ticks and window closing. Each test gets a new host
 * from open(), whose getAudioClip override records the requested URL and returns the shared
 * CountingClip, so alarm starts and silences are counted rather than heard. Swing work runs
 * through onEdt so assertions see its finished effects, while the alarm test waits in real time
 * for the timer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Hosts the applet in the stand-in from stubs/, as the README's start does.
 */
public class TeaTimerJAppletTest {

    /** Counts the calls the applet makes on its alarm clip. */
    static class CountingClip implements AudioClip {
        /**
         * Must be exactly 1 once the alarm sounds, and still 1 a second later.
         */
        int loops ;
        int stops ;
        public void play() {}
        public void loop() { loops++ ; }
        public void stop() { stops++ ; }
    }

    static {
        // Loads MouseEvent before any window opens: the X toolkit, loading it too for a pointer
        // that crosses a window, deadlocks with a test that makes the first one.
        try{
            Class.forName( MouseEvent.class.getName() ) ;
        } catch ( ClassNotFoundException e ){
            throw new IllegalStateException( e ) ;
        }
    }

    /**
     * Kept across the close() and open() calls in the delay loop, so its counts add up over every
     * run.
     */
    final CountingClip clip = new CountingClip() ;
    URL askedFor ;
    TeaTimerAppletHost host ;
    TeaTimerJApplet applet ;
    JList list ;
    JButton button ;
    JProgressBar bar ;

    @Before
    public void open() throws Exception {
        host = new TeaTimerAppletHost() {
            public AudioClip getAudioClip( URL url ) {
                askedFor = url ;
                return clip ;
            }
        } ;
        onEdt( host::open ) ;
        applet = host.applet ;
        // The indices 0, 1 and 2 require the applet to add the list, button and bar in that order.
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
        // with no tea selected no timer starts
        onEdt( () -> { list.clearSelection() ; button.doClick() ; } ) ;
        assertFalse( applet.timerIsRunningFlag ) ;
        assertTrue( button.isEnabled() ) ;
        // Expected timerDelay in ms for list indices 0 to 4.
        int[] delays = { 500 , 9000 , 12000 , 15000 , 24000 } ;
        for ( int i = 0 ; i < delays.length ; i++ ){
            // A new window for each index is needed because the button is disabled once a timer
            // starts, and doClick on a disabled button does nothing.
            close() ;
            open() ;
            final int index = i ;
            // an alarm still playing from the last run
            applet.alarmClip = clip ;
            onEdt( () -> { list.setSelectedIndex( index ) ; button.doClick() ; } ) ;
            assertEquals( delays[i] , applet.timerDelay ) ;
            // The stops add up across runs: 1 after index 0, 5 after index 4.
            assertEquals( i + 1 , clip.stops ) ;
        }
        // These checks see only the last run, index 4.
        assertTrue( applet.timerIsRunningFlag ) ;
        assertFalse( button.isEnabled() ) ;
        assertFalse( list.isEnabled() ) ;
        assertEquals( Color.white , list.getBackground() ) ;
        assertEquals( 100 , bar.getValue() ) ;
        assertEquals( "Timer started" , button.getText() ) ;
    }

    @Test
    public void theTestTeaRaisesTheAlarmAfterTwentyTicks() throws Exception {
        onEdt( () -> { list.setSelectedIndex( 0 ) ; button.doClick() ; } ) ;
        // With twenty ticks, index 0's 500 ms gives an alarm about 10 s after the press, so at 9 s
        // the timer still runs and the bar is above 0.
        Thread.sleep( 9000 ) ;
        assertTrue( applet.timerIsRunningFlag ) ;
        assertTrue( bar.getValue() > 0 ) ;
        // Polls for at most 100 × 100 ms, another 10 s.
        for ( int wait = 0 ; applet.timerIsRunningFlag && wait < 100 ; wait++ )
            Thread.sleep( 100 ) ;
        // Flushing the event queue lets UI updates queued by the last tick finish before the
        // checks.
        onEdt( () -> {} ) ;
        assertFalse( applet.timerIsRunningFlag ) ;
        assertEquals( Color.red , list.getBackground() ) ;
        assertEquals( 0 , bar.getValue() ) ;
        assertEquals( "Start the tea timer" , button.getText() ) ;
        assertTrue( button.isEnabled() ) ;
        assertTrue( list.isEnabled() ) ;
        // getCodeBase resolves "./" against the class file's URL, so the clip is expected beside
        // TeaTimerJApplet.class.
        assertEquals( new URL( host.getCodeBase() , "spacemusic.au" ) , askedFor ) ;
        // Throws if that file is missing or is not a readable audio format.
        AudioSystem.getAudioFileFormat( askedFor ) ;
        assertEquals( 1 , clip.loops ) ;
        // no tick after the alarm raises it again
        Thread.sleep( 1000 ) ;
        assertEquals( 1 , clip.loops ) ;
    }

    @Test
    public void aPressOnTheListOrTheBarSilencesTheAlarm() throws Exception {
        // before any alarm there is no clip to stop
        onEdt( () -> { press( list ) ; press( bar ) ; } ) ;
        applet.alarmClip = clip ;
        for ( Component pressed : new Component[]{ list , bar } ){
            // Red is set first so that white afterwards shows the press reset it.
            onEdt( () -> { list.setBackground( Color.red ) ; press( pressed ) ; } ) ;
            assertEquals( Color.white , list.getBackground() ) ;
        }
        assertEquals( 2 , clip.stops ) ;
    }

    @Test
    public void closingTheWindowSilencesTheAlarm() throws Exception {
        // before any alarm there is no clip to stop
        applet.stop() ;
        applet.alarmClip = clip ;
        // WINDOW_CLOSING runs the host's listener, which calls stop() and then destroy().
        onEdt( () -> host.frame.dispatchEvent( new WindowEvent( host.frame , WindowEvent.WINDOW_CLOSING ) ) ) ;
        assertEquals( 1 , clip.stops ) ;
    }

    static void press( Component c ) {
        // The arguments are when 0, no modifiers, point (1, 1), one click, no popup trigger.
        c.dispatchEvent( new MouseEvent( c , MouseEvent.MOUSE_PRESSED , 0 , 0 , 1 , 1 , 1 , false ) ) ;
    }

    static void onEdt( Runnable r ) throws Exception {
        // invokeAndWait blocks until r has run and rethrows anything r throws, wrapped, so
        // failures inside r fail the test.
        SwingUtilities.invokeAndWait( r ) ;
    }
}
