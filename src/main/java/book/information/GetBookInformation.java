/*
 * Search panel: the user types a full title, and the button runs the shared title query from
 * ConnectionInfo. The first matching row's text columns go into a read-only text area, and its
 * cover blob is shown as an image. The statement is fetched once in the constructor and re-bound
 * on every search.
 */
package book.information;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GetBookInformation {
    private PreparedStatement pstmt;
    private JPanel jp = new JPanel();
    private JTextField title = new JTextField(20);
    private JButton search = new JButton("查询");
    private JTextArea showInfo = new JTextArea(15,20);
    private JLabel showImage = new JLabel();
    public GetBookInformation() {
        this.pstmt = ConnectionInfo.getPstmt();
    }

    public JPanel initFrame(){
        showImage.setPreferredSize(new Dimension(200,200));

         JPanel p1 = new JPanel();
        p1.add(title);
        p1.add(search);

        JPanel p2 = new JPanel();
        p2.add(showInfo);
        p2.add(showImage);
        title.setToolTipText("请输入完整正确的书名");
        showInfo.setEditable(false);
        search.setToolTipText("请确保书名输入正确");
        search.addActionListener(e->{
            // Clearing here matters because searchInfo appends; without it each search would add
            // to the previous result.
            showInfo.setText(" ");
            showImage.setIcon(null);
            try{
                searchInfo(title.getText());
             }
            catch (Exception e1){
                e1.printStackTrace();
                JOptionPane.showMessageDialog(jp,"查询失败");
            }

         });
        jp.setLayout(new BorderLayout());
        jp.add(p1,BorderLayout.NORTH);
        jp.add(p2);
        return jp;
    }

    public void searchInfo(String bookname) throws SQLException {
        pstmt.setString(1,bookname);
        //使用try-with-resource自动关闭结果集
        try(ResultSet rs = pstmt.executeQuery()) {
            // Only the first matching row is shown; any further rows with the same title are
            // ignored.
            if(rs.next())
            {
                ResultSetMetaData rsmd = rs.getMetaData();

                    // Reads columns 2 to 5 by position, so it depends on the column order of
                    // book_information; the column names come from the result metadata.
                    showInfo.append(rsmd.getColumnName(2)+ " : " +rs.getString(2)+"\n"
                    +rsmd.getColumnName(3)+ " : " +rs.getString(3)+"\n"
                    +rsmd.getColumnName(4)+ " : " +rs.getString(4)+"\n"
                            +rsmd.getColumnName(5)+ " : " +rs.getString(5)+"\n");
                // JDBC blob positions start at 1; a NULL cover makes getBlob return null, and the
                // resulting exception reaches the button handler's failure dialog.
                Blob imageBlob = rs.getBlob(6);
                ImageIcon icon = new ImageIcon(imageBlob.getBytes(1l, (int) imageBlob.length()));
                //封面过宽时按宽度200等比缩放
                if(icon.getIconWidth()>100){
                    // A height of -1 keeps the aspect ratio: a 400x600 cover becomes 200x300.
                    icon = new ImageIcon(icon.getImage().getScaledInstance(200,-1,Image.SCALE_DEFAULT));
                }
                showImage.setIcon(icon);
            }else{
                JOptionPane.showMessageDialog(jp,"没有查询到相关记录，请重新输入！");
            }

        }

    }
    public static void main(String[] args){
        JFrame jf = new JFrame("查询图书信息");
        jf.add(new GetBookInformation().initFrame());
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.pack();
        jf.setVisible(true);
    }
}
