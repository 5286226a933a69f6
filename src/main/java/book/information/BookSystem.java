/*
 * Builds the main window shown after login: a scrolling tabbed pane with the save-book panel first
 * and the search panel second, inside a frame whose close ends the program. Nothing appears until
 * init is called.
 */
package book.information;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class BookSystem {
    private JTabbedPane jtp = new JTabbedPane(SwingConstants.TOP,JTabbedPane.SCROLL_TAB_LAYOUT);

    private JFrame jf;
    public BookSystem() {
        jf = new JFrame("书籍管理系统");
    }
    public void init(){
        JPanel p1 = new SaveBookInformation().init();
        jtp.addTab("保存图书信息",p1);
        JPanel p2 = new GetBookInformation().initFrame();
        jtp.add("查询图书信息",p2);
        jf.add(jtp);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.pack();
        jf.setVisible(true);
    }
}
