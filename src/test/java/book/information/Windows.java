/*
 * A base class for tests whose helpers walk component trees, find showing frames by title, click
 * buttons while answering modal dialogs, and run SQL updates. In click, the click runs on the
 * event thread, where a modal dialog blocks it. Meanwhile the test thread polls for showing
 * dialogs and passes each one to an answer on the event thread. The After hook disposes every
 * window so the next test starts with none.
 */
package book.information;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * What the tests share: finding the program's components, answering the modal dialogs that a
 * click opens, and writing to the database through ConnectionInfo's connection.
 */
abstract class Windows {
    @After
    public void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Every Container is descended into, matches included, and children are visited in order, so
     * the results follow depth-first order.
     */
    static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(find((Container) k, type));
            }
        }
        return found;
    }

    static JButton button(Container c, String text) {
        // get throws when no button has exactly this text, which fails the test at once.
        return find(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** The showing frame with this title, or null. */
    static JFrame frame(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame) w).getTitle())) {
                return (JFrame) w;
            }
        }
        return null;
    }

    /**
     * Clicks the button on the event thread. A modal dialog that the click opens goes to answer,
     * on the event thread, which must close it. Returns what answer returned, or null when no
     * dialog opened.
     */
    static <T> T click(JButton b, Function<JDialog, T> answer) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<T> result = new AtomicReference<>();
        // invokeLater is used because a modal dialog opened by doClick blocks inside it;
        // invokeAndWait here would leave this thread unable to answer that dialog.
        SwingUtilities.invokeLater(() -> {
            b.doClick();
            done.set(true);
        });
        // Polling gives up after 10 seconds. Each pass answers every showing dialog, so an answer
        // that leaves its dialog open is called again on the next pass.
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // This can run while the dialog is up because a modal dialog keeps dispatching
                    // events.
                    SwingUtilities.invokeAndWait(() -> result.set(answer.apply((JDialog) w)));
                }
            }
            Thread.sleep(20);
        }
        assertTrue("the click did not finish", done.get());
        return result.get();
    }

    /** Clicks the button and returns the message it shows, closing it; null when none shows. */
    static Object clickForMessage(JButton b) throws Exception {
        return click(b, d -> {
            // Disposing first still leaves the option pane in the dialog's component tree. get(0)
            // expects the dialog to hold an option pane.
            d.dispose();
            return find(d, JOptionPane.class).get(0).getMessage();
        });
    }

    /** Answers a file chooser with this file, or cancels it when file is null. */
    static Function<JDialog, Object> choose(File file) {
        return d -> {
            JFileChooser chooser = find(d, JFileChooser.class).get(0);
            if (file == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
            return null;
        };
    }

    static void update(String sql, Object... values) throws SQLException {
        try (PreparedStatement p = ConnectionInfo.getConn().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameter indexes start at 1.
                p.setObject(i + 1, values[i]);
            }
            p.executeUpdate();
        }
    }
}
