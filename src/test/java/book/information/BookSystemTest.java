/*
 * Drives the book window that BookSystem.init builds, using its buttons, and checks the results
 * against the book_information table through the Windows helpers. Before each test, rows under
 * TITLE are deleted and a fresh window is opened. Its text fields and empty-text labels are then
 * recorded in order, so the tests pick them by position. The cover is a 400x300 PNG written once
 * for the class.
 */
package book.information;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The save and query tabs, as BookSystem joins them, on a real database. */
public class BookSystemTest extends Windows {
    private static final String TITLE = "测试之书";
    private static File cover;
    private JFrame book;
    private List<JTextField> fields;
    /**
     * JUnit 4 makes a new instance for each test, so this list only ever holds the current
     * window's two cover labels.
     */
    private List<JLabel> images = new ArrayList<>();

    @BeforeClass
    public static void writeCover() throws Exception {
        cover = File.createTempFile("cover", ".png");
        cover.deleteOnExit();
        // A blank image is enough because only its scaled size and its exact bytes are checked.
        // Its width of 400 is over the viewer's limit of 100, so it must scale.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", cover);
    }

    @Before
    public void openBookSystem() throws Exception {
        // Clearing first keeps the row counts from stored() exact even when an earlier run left a
        // row behind.
        update("delete from book_information where title = ?", TITLE);
        new BookSystem().init();
        book = frame("书籍管理系统");
        // The save tab's five fields come first, then the query tab's title field.
        fields = find(book, JTextField.class);
        // The save tab's cover label, then the query tab's.
        for (JLabel l : find(book, JLabel.class)) {
            // Labels whose text is empty are taken as the cover labels. Because find searches
            // depth-first, the save tab's label comes before the query tab's.
            if (l.getText().isEmpty()) {
                images.add(l);
            }
        }
    }

    private void fillBook() {
        String[] values = {TITLE, "59.00", "某作者", "某出版社"};
        // Only the first four fields are filled. The fifth, the cover path, is left for the file
        // chooser to fill.
        for (int i = 0; i < 4; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    /** The rows stored under TITLE: price, author, press and the cover's bytes. */
    private List<Object[]> stored() throws Exception {
        List<Object[]> rows = new ArrayList<>();
        try (PreparedStatement p = ConnectionInfo.getConn().prepareStatement(
                "select price, author, press, cover from book_information where title = ?")) {
            p.setString(1, TITLE);
            try (ResultSet rs = p.executeQuery()) {
                while (rs.next()) {
                    // The cover column is read as raw bytes so it can be compared with the file
                    // byte for byte.
                    rows.add(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getBytes(4)});
                }
            }
        }
        return rows;
    }

    private static void assertSize(int width, int height, Icon icon) {
        assertEquals(width + "x" + height, icon.getIconWidth() + "x" + icon.getIconHeight());
    }

    @Test
    public void choosingACoverFillsTheFieldAndShowsItScaledAndCancellingChangesNothing() throws Exception {
        // Cancelling first shows that a cancelled chooser leaves the path field empty and the
        // label with no icon.
        click(button(book, "打开图片"), choose(null));
        assertEquals("", fields.get(4).getText());
        assertNull(images.get(0).getIcon());

        click(button(book, "打开图片"), choose(cover));
        assertEquals(cover.getAbsolutePath(), fields.get(4).getText());
        // 400x300 passes the width check and scales to width 200, with the height kept in
        // proportion at 150.
        assertSize(200, 150, images.get(0).getIcon());
    }

    @Test
    public void savingWithACoverStoresTheBookAndResetsTheFields() throws Exception {
        fillBook();
        click(button(book, "打开图片"), choose(cover));
        assertEquals("保存成功", clickForMessage(button(book, "确认提交")));

        List<Object[]> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("59.00 某作者 某出版社", rows.get(0)[0] + " " + rows.get(0)[1] + " " + rows.get(0)[2]);
        assertArrayEquals(Files.readAllBytes(cover.toPath()), (byte[]) rows.get(0)[3]);
        for (int i = 0; i < 5; i++) {
            assertEquals("", fields.get(i).getText());
        }
        assertNull(images.get(0).getIcon());
    }

    @Test
    public void savingWithNoCoverStoresNothingAndSaysSo() throws Exception {
        fillBook();
        // With no cover chosen the path field stays empty, and the save must report failure
        // without writing a row.
        assertEquals("保存失败", clickForMessage(button(book, "确认提交")));
        assertEquals(0, stored().size());
    }

    @Test
    public void lookingUpShowsAStoredBookAndItsCoverAndAMissClearsIt() throws Exception {
        update("insert into book_information(title,price,author,press,cover) values(?,?,?,?,?)",
                TITLE, "59.00", "某作者", "某出版社", Files.readAllBytes(cover.toPath()));
        JTextArea info = find(book, JTextArea.class).get(0);
        fields.get(5).setText(TITLE);
        // A successful lookup shows no dialog, so clickForMessage returns null.
        assertNull(clickForMessage(button(book, "查询")));
        assertEquals(" title : 测试之书\nprice : 59.00\nauthor : 某作者\npress : 某出版社\n", info.getText());
        assertSize(200, 150, images.get(1).getIcon());

        fields.get(5).setText("没有这本书");
        assertEquals("没有查询到相关记录，请重新输入！", clickForMessage(button(book, "查询")));
        // A miss resets the text area to a single space and drops the cover icon.
        assertEquals(" ", info.getText());
        assertNull(images.get(1).getIcon());
    }

    @Test
    public void lookUpPanelRunsInItsOwnWindow() {
        // The frame is then found by title, so main must have made it showing before it returns.
        GetBookInformation.main(new String[0]);
        JFrame own = frame("查询图书信息");
        assertNotNull(button(own, "查询"));
        assertEquals(JFrame.EXIT_ON_CLOSE, own.getDefaultCloseOperation());
    }
}
