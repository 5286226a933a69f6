/*
 * Panel for adding a book: four required text fields, a read-only cover path field and a preview
 * label, with buttons to open an image and to commit. Commit binds the four texts and the cover
 * file's bytes to the shared insert statement from ConnectionInfo and, on success, clears the
 * form.
 */
package book.information;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SaveBookInformation {
    /**
     * Never shown here; it only serves as the frame passed to ImageViewer.
     */
    private JFrame jf;
    private JPanel jp ;

    private JLabel[] jls;
    private JTextField[] jts;
    private JButton openIcon;
    private JButton commit;
    private JLabel showIcon;


    private PreparedStatement insert;

    public SaveBookInformation(){
        jf = new JFrame("保存图书信息");
        jp = new JPanel();
        openIcon = new JButton("打开图片");
        commit = new JButton("确认提交");
        showIcon = new JLabel();
        insert = ConnectionInfo.getInsert();
    }
    public JPanel init(){
        JPanel jp1 = new JPanel();
        // Five rows of label and field pairs, with 5-pixel gaps.
        GridLayout gl = new GridLayout(5,2,5,5);
        jp1.setLayout(gl);
        String [] labels = new String[]{"书名（必填）","价格（必填）","作者（必填）","出版社（必填）","封面"};
        jls = new JLabel[labels.length];
        jts = new JTextField[labels.length];
        // The fifth field holds the cover file path.
        for (int i = 0; i < labels.length ; i++) {
            jls[i] = new JLabel(labels[i]);
            jp1.add(jls[i]);
            jts[i] = new JTextField(10);
            jp1.add(jts[i]);
        }
        // The path can't be typed; commit reads whatever text this field holds.
        jts[4].setEditable(false);

        JPanel jp3 = new JPanel();
        jp3.add(openIcon);
        jp3.add(commit);

        ImageViewer iv = new ImageViewer();
        iv.show(openIcon,jf,showIcon,jts[4]);

        commit.addActionListener(e->{
            // An empty path makes FileInputStream fail, which getInfo reports itself. Only an
            // unusable shared statement, which throws before the file is opened, reaches this
            // handler's dialog.
            String file = jts[4].getText();
            try {
                getInfo(file);
            }
            catch (Exception e1){
                e1.printStackTrace();
                JOptionPane.showMessageDialog(jp,"保存失败");
            }

        });
        JPanel jp2 = new JPanel();
        jp2.setLayout(new BorderLayout());
        showIcon.setPreferredSize(new Dimension(200,200));
        jp2.add(showIcon);
        jp2.add(jp3,BorderLayout.SOUTH);
        jp.add(jp1);
        jp.add(jp2);
        return jp;
    }

    public void getInfo(String fileName) throws SQLException {
        //获取输入的信息
        for (int i = 0; i < 4 ; i++) {
            // Parameters 1 to 4 take the first four fields in order, matching title, price, author
            // and press in the insert; price is bound as text.
            insert.setString(i+1,jts[i].getText());
        }

        //装入二进制数据
        File f = new File(fileName);
        try(InputStream is = new FileInputStream(f)) {
            // The stream must stay open until executeUpdate runs, so both sit inside the
            // try-with-resources block.
            insert.setBinaryStream(5, is, (int) f.length());
            int affect = insert.executeUpdate();
            // Only exactly one inserted row counts as success. The fields are then emptied.
            if (affect == 1) {
                for (int i = 0; i < jts.length; i++) {
                    jts[i].setText("");
                }
                showIcon.setIcon(null);
                JOptionPane.showMessageDialog(jp,"保存成功");
            }
            else
            {
                JOptionPane.showMessageDialog(jp,"保存失败");
            }
        }
        catch (Exception e){
            // File and database errors are printed and reported as a failed save.
            e.printStackTrace();
            JOptionPane.showMessageDialog(jp,"保存失败");
        }
    }
}
