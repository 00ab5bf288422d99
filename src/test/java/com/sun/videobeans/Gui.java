package com.sun.videobeans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Steps that the tests of the windowed programs take: a call on the event
 * thread, the components of a window, a window waited for.
 */
public final class Gui {

    /** Calls c on the event thread and gives its result; what it throws is thrown here. */
    public static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> e = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try { r.set(c.call()); } catch (Exception x) { e.set(x); }
        });
        if (e.get() != null)
            throw e.get();
        return r.get();
    }

    /** The components of the type in c, depth first. */
    public static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (type.isInstance(x))
                found.add(type.cast(x));
            if (x instanceof Container)
                found.addAll(findAll((Container) x, type));
        }
        return found;
    }

    /** The first component of the type in c, depth first, that passes the test, or null. */
    public static <T> T find(Container c, Class<T> type, Predicate<? super T> test) {
        return findAll(c, type).stream().filter(test).findFirst().orElse(null);
    }

    public static <T> T find(Container c, Class<T> type) {
        return find(c, type, x -> true);
    }

    /** The showing window of the type, a dialog of the title unless it is null, waited for up to 10 s. */
    public static <T extends Window> T window(Class<T> type, String title) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((Dialog) w).getTitle())))
                    return type.cast(w);
        throw new AssertionError("no window " + type.getSimpleName() + " " + title);
    }
}
