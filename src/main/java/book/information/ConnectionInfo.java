/*
 * Holds one shared MySQL connection and two prepared statements, an insert into book_information
 * and a lookup by exact title, all created once when the class is first used. The save and search
 * panels read them through the static getters.
 */
package book.information;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class ConnectionInfo {
    private static Connection conn;
    private static PreparedStatement insert;

    private static PreparedStatement pstmt;
    static {
        // If loading the driver or connecting fails, the error is only printed, so the fields stay
        // null and callers fail when they use them.
        try{
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/demodb","root","DB_PASSWORD");
            insert = conn.prepareStatement("insert into book_information(title,price,author,press,cover)  values(?,?,?,?,?);");
            pstmt = conn.prepareStatement("select * from book_information where title = ?");
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    public static PreparedStatement getPstmt() {
        return pstmt;
    }

    public static void setPstmt(PreparedStatement pstmt) {
        ConnectionInfo.pstmt = pstmt;
    }

    public static Connection getConn() {
        return conn;
    }

    public static void setConn(Connection conn) {
        ConnectionInfo.conn = conn;
    }

    public static PreparedStatement getInsert() {
        return insert;
    }

    public static void setInsert(PreparedStatement insert) {
        ConnectionInfo.insert = insert;
    }
}
