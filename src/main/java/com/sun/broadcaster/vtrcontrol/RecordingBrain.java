package com.sun.broadcaster.vtrcontrol;

import com.sun.broadcaster.launcher.ApplicationListener;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.toolkit.LEDStudioClockPanel;
import com.sun.broadcaster.vtrbeans.DeviceMode;
import com.sun.broadcaster.vtrproxy.VtrFactory;
import com.sun.broadcaster.vtrproxy.VtrProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Component;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.EventObject;
import java.util.Locale;
import java.util.Observable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * The tape deck's state machine behind the VTR controller (Record). The
 * frame's buttons come in as inputs and go to the deck through its
 * VtrProxy; the observers are told, and read the state and the tape
 * position back from the deck. The recorder's RecordEvents on the deck's
 * event channel play (RECORD_START) and stop (RECORD_STOP) the deck.
 *
 * Inputs: 0 stop, 1 play, 2 record, 3 pause, 4 rewind, 5 fast forward.
 * States: 0 stop, 1 play, 2 record, 3 play paused, 4 record paused,
 * 5 rewind, 6 fast forward. Times are in 27 MHz ticks.
 */
public class RecordingBrain extends Observable {
    // false when the command line turned device control off (NODC): the
    // states follow the buttons, the deck is not driven
    private boolean deviceControl = true;

    private String vtr;
    private VtrProxy vtrProxy;
    private volatile int state = 0;
    private String captureTitle = "";

    // the thread that ends a recording of a given duration
    private Thread recordTimer;

    private ApplicationListener eventListener = new ApplicationListener() {
        public void messageReceived(EventObject ev) {
            if (ev instanceof RecordEvent) {
                int type = ((RecordEvent) ev).getRecordType();
                if (type == RecordEvent.RECORD_START) {
                    processInput(1);
                } else if (type == RecordEvent.RECORD_STOP) {
                    processInput(0);
                }
            }
        }
    };


    /**
     * Of the settings, only whether the deck is driven counts here.
     */
    public RecordingBrain(Record owner, RecordingBrainDescriptor d) throws Exception {
        deviceControl = d.getVtrEnabled();
    }

    /**
     * A brain without settings: it drives the deck it is given.
     */
    public RecordingBrain(Record owner) {
    }


    /**
     * The factory of the deck at this URL, or null.
     */
    static VtrFactory getVtrProxyFactory(String deviceName) {
        try {
            return (VtrFactory) Naming.lookup(deviceName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the deck for this user, or says why not and returns null.
     */
    static VtrProxy getVtrProxy(Component parent, VtrFactory factory) {
        try {
            return factory.createBean(factory.createCredential(
                new GranteeContextImpl(System.getProperty("user.name"),
                                       InetAddress.getLocalHost().getHostName(), "")));
        } catch (Exception e) {
            e.printStackTrace();
            ResourceBundle res = ResourceBundle.getBundle(
                "com.sun.broadcaster.vtrcontrol.CapResources", Locale.getDefault());
            JOptionPane.showMessageDialog(parent, res.getString("badvtr"),
                                          res.getString("fatalDialog"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }


    public String getVtr() {
        return vtr;
    }

    public void setVtr(String alias) {
        vtr = alias;
    }

    public void setVtrProxy(VtrProxy proxy) {
        vtrProxy = proxy;
    }

    public ApplicationListener getEventListener() {
        return eventListener;
    }

    public String getCaptureTitle() {
        return captureTitle;
    }

    private VtrProxy deck() {
        return deviceControl ? vtrProxy : null;
    }


    public synchronized void processInput(int input) {
        int from = getState();
        VtrProxy deck = deck();
        try {
            switch (input) {
              case 0:
                recordTimer = null;
                if (deck != null) deck.stop();
                state = 0;
                break;
              case 1:
                if (deck != null) deck.play();
                state = 1;
                break;
              case 2:
                // a new recording is named first; a paused one goes on
                if (from == 2 || (from != 4 && !annotate())) {
                    break;
                }
                if (deck != null) deck.record();
                state = 2;
                break;
              case 3:
                // pause and go on again
                if (from == 2) {
                    if (deck != null) deck.recordPause();
                    state = 4;
                } else if (from == 4) {
                    if (deck != null) deck.record();
                    state = 2;
                } else if (from == 3) {
                    if (deck != null) deck.play();
                    state = 1;
                } else {
                    if (deck != null) deck.still();
                    state = 3;
                }
                break;
              case 4:
                if (deck != null) deck.rewind();
                state = 5;
                break;
              case 5:
                if (deck != null) deck.fastForward();
                state = 6;
                break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        setChanged();
        notifyObservers();
    }

    /**
     * Asks the new recording's name and duration; false if cancelled.
     * A recording that does not run to the end of the tape is stopped
     * after its duration.
     */
    private boolean annotate() {
        AnnotationDialog dialog = new AnnotationDialog();
        dialog.setVisible(true);
        dialog.dispose();
        if (!dialog.wasConfirmed()) {
            return false;
        }
        captureTitle = dialog.getOutpath();
        final long ns = dialog.getDuration();
        recordTimer = null;
        if (!dialog.recordToEndOfTape() && ns > 0) {
            recordTimer = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(ns / 1000000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    synchronized (RecordingBrain.this) {
                        if (recordTimer == this) {
                            processInput(0);
                        }
                    }
                }
            };
            recordTimer.start();
        }
        return true;
    }

    /**
     * The deck's state where there is one, else the last input's.
     */
    public int getState() {
        VtrProxy deck = deck();
        if (deck != null) {
            try {
                switch (deck.getMode()._value) {
                  case DeviceMode._STOP:         state = 0; break;
                  case DeviceMode._PLAY:         state = 1; break;
                  case DeviceMode._RECORD:       state = 2; break;
                  case DeviceMode._PAUSE:        state = 3; break;
                  case DeviceMode._RECORD_PAUSE: state = 4; break;
                  case DeviceMode._REWIND:       state = 5; break;
                  case DeviceMode._FAST_FORWARD: state = 6; break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * The tape position in ticks, as the clock shows it; 0 if unknown.
     */
    public long getCurrentTimeCode() {
        VtrProxy deck = deck();
        if (deck == null) {
            return 0;
        }
        try {
            Timecode tc = deck.getPositionTimeCode();
            return ((tc.hours * 60L + tc.minutes) * 60L + tc.seconds) * LEDStudioClockPanel.TICKS_PER_SECOND
                + tc.frames * LEDStudioClockPanel.TICKS_PER_FRAME;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Searches the tape to the clock time given in ticks.
     */
    public void repositionTo(long ticks) {
        VtrProxy deck = deck();
        if (deck == null) {
            return;
        }
        try {
            deck.goToTimeCode(1, new Timecode(TimecodeType.NTSC_NON_DROP,
                (int) (ticks / LEDStudioClockPanel.TICKS_PER_HOUR),
                (byte) (ticks / LEDStudioClockPanel.TICKS_PER_MINUTE % 60),
                (byte) (ticks / LEDStudioClockPanel.TICKS_PER_SECOND % 60),
                (byte) (ticks % LEDStudioClockPanel.TICKS_PER_SECOND / LEDStudioClockPanel.TICKS_PER_FRAME)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the deck go: no more events from its channel, and the deck is closed.
     */
    protected void finalize() {
        recordTimer = null;
        if (vtr != null) {
            Launcher.getLauncher().getEventChannel(vtr).unregisterConsumer(eventListener);
        }
        if (vtrProxy != null) {
            try {
                vtrProxy.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            vtrProxy = null;
        }
    }
}
