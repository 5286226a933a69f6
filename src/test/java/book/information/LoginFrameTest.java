/*
 * Checks LoginFrame against the login_test table, both by calling validLogin directly and by using
 * the login button in the window. The class setup replaces any tester row with one known pair,
 * which both tests rely on.
 */
package book.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginFrameTest extends Windows {
    @BeforeClass
    public static void storeLogin() throws Exception {
        update("delete from login_test where username = ?", "tester");
        update("insert into login_test(username,password) values(?,?)", "tester", "secret");
    }

    @Test
    public void validLoginAcceptsOnlyAStoredPair() throws Exception {
        LoginFrame login = new LoginFrame();
        assertTrue(login.validLogin("tester", "secret"));
        assertFalse(login.validLogin("tester", "wrong"));
        // Empty credentials must be refused too.
        assertFalse(login.validLogin("", ""));
    }

    @Test
    public void loginButtonRefusesAWrongPairAndOpensTheBookWindowForAStoredOne() throws Exception {
        new LoginFrame().init();
        JFrame login = frame("登陆界面");
        List<JTextField> fields = find(login, JTextField.class);
        fields.get(0).setText("tester");
        fields.get(1).setText("wrong");
        assertEquals("登录失败", clickForMessage(button(login, "登陆")));
        // A refused login keeps the login window showing. A stored pair then closes it without a
        // message and opens the book window with the save tab first and the query tab second.
        assertTrue(login.isVisible());

        fields.get(1).setText("secret");
        assertNull(clickForMessage(button(login, "登陆")));
        assertFalse(login.isVisible());
        JTabbedPane tabs = find(frame("书籍管理系统"), JTabbedPane.class).get(0);
        assertEquals("保存图书信息", tabs.getTitleAt(0));
        assertEquals("查询图书信息", tabs.getTitleAt(1));
    }
}
