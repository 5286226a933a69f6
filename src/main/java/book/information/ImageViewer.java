/*
 * Wires a button to a file chooser and previews the chosen image, scaled when wide, in a label.
 * Nothing happens until show registers the listener, and each click builds a fresh chooser.
 */
package book.information;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ImageViewer {
    /**
     * Makes the button open a file chooser over the frame. A chosen image's absolute path goes
     * into the field and the image shows in the label. Cancelling changes nothing.
     */
    public void show(JButton open, JFrame jf, JLabel showIcon, JTextField path){
        open.addActionListener(e->{
            JFileChooser chooser = new JFileChooser();
            if(chooser.showOpenDialog(jf) == JFileChooser.APPROVE_OPTION){
                File f = chooser.getSelectedFile();
                path.setText(f.getAbsolutePath());
                ImageIcon icon = new ImageIcon(f.getAbsolutePath());
                //封面过宽时按宽度200等比缩放，与查询页一致
                if(icon.getIconWidth()>100){
                    // A height of -1 makes getScaledInstance keep the aspect ratio, so a 400x300
                    // image, which is wider than 100, becomes 200x150. An image 100 wide or
                    // narrower shows at its own size.
                    icon = new ImageIcon(icon.getImage().getScaledInstance(200,-1,Image.SCALE_DEFAULT));
                }
                showIcon.setIcon(icon);
            }
        });
    }
}
