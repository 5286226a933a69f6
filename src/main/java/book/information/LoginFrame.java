/*
 * Login window with a name field, a password field and a button. The button checks the pair
 * against the login_test table over a fresh connection and, on a match, hides this window and
 * opens the main BookSystem window.
 */
package book.information;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class LoginFrame {
    private JFrame jf;
    private JButton jb;
    private JTextField username;
    private JTextField password;


    public void initFrame(){
        jf = new JFrame("登陆界面");
        jb = new JButton("登陆");
        username = new JTextField(20);
        password = new JTextField(20);
        jf.add(username,BorderLayout.NORTH);
        jf.add(password);
        jf.add(jb,BorderLayout.SOUTH);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.pack();
        jf.setVisible(true);

    }
    /**
     * Returns true when at least one row matches both values. Connection or query errors are
     * printed and give false, while a missing driver class is thrown to the caller.
     */
    public boolean validLogin(String name, String word) throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        //获取连接
        try(Connection conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/demodb","root","DB_PASSWORD")) {
            try(PreparedStatement pstmt = conn.prepareStatement("select * from login_test where username = ? and password = ?")) {
                pstmt.setString(1, name);
                pstmt.setString(2, word);
                try(ResultSet rs = pstmt.executeQuery()){
                    if(rs.next()){
                        return true;
                    }
                }
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public void init(){
        // Must run before the listener is added, since it creates jb.
        initFrame();
        jb.addActionListener(e->{
            String tname = username.getText();
            String tword = password.getText();
            try {
                if(validLogin(tname,tword)) {
                    jf.setVisible(false);
                    new BookSystem().init();
                }
                else{
                    // Both a non-matching pair and a database error reach this dialog, since
                    // validLogin turns either into false.
                    JOptionPane.showMessageDialog(jf,"登录失败");
                }
            }
            catch(Exception ec){
                ec.printStackTrace();
            }
        });
    }
    public static void main(String[] args){
        new LoginFrame().init();
    }
}
