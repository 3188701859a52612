package enigma.lol.lollib.gui.dialogs;

import enigma.lol.lollib.io.GameFileFilter;
import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.regions.Region;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog that asks the user for the League of Legends installation folder and its region.
 * To call it simply use {@link PathDialog#open(java.awt.Component, Platform, GamePath, GamePath[]) PathDialog.open}
 * */
public class PathDialog extends JDialog {

    private JComboBox<String> pathBox;
    private JTextField pathField;
    private JComboBox<Region> regionBox;
    private JButton okButton;

    private Platform platform;

    /**
     * Stays null unless OK is pressed, so Cancel and closing the window both give null.
     */
    private GamePath result;


    /**
     * Builds the whole dialog. Only open shows it.
     */
    private PathDialog(Platform platform, GamePath current, GamePath[] found) {
        this.platform = platform;
        initComponents(current, found);
    }

    private void initComponents(GamePath current, GamePath[] found) {
        // Height 0 leaves the height to pack.
        setMinimumSize(new Dimension(450, 0));

        // Modal, so setVisible in open blocks until the dialog is disposed.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setTitle("League of Legends Directory");

        JPanel contentPane = new JPanel(new BorderLayout(4, 4));
        contentPane.setBorder(new EmptyBorder(4, 4, 4, 4));
        setContentPane(contentPane);

        contentPane.add(new JLabel("Select your League of Legends directory:"), BorderLayout.NORTH);

        // The field offers the found paths and takes any typed path.
        pathBox = new JComboBox<>();
        pathBox.setEditable(true);
        // Box index i is found[i]. The region listener relies on this, so nothing else may be
        // added to the box. found must not be null.
        for (GamePath path : found) {
            pathBox.addItem(path.getPath());
        }
        // Set before the listener is attached. Firing it here would touch regionBox while it is
        // still null.
        pathBox.setSelectedItem(current != null ? current.getPath() : "");
        // The editor's text field holds what the user typed even before it is committed as the
        // selected item.
        pathField = (JTextField) pathBox.getEditor().getEditorComponent();
        pathBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A found path brings its own region.
                int index = pathBox.getSelectedIndex();
                // Typed text gives index -1 and leaves the chosen region unchanged.
                if (index > -1) {
                    regionBox.setSelectedItem(found[index].getRegion());
                }
            }
        });
        contentPane.add(pathBox, BorderLayout.CENTER);

        JButton browseButton = new JButton("Browse...");
        browseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                browse();
            }
        });
        contentPane.add(browseButton, BorderLayout.EAST);

        JPanel bottomPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottomPane.add(new JLabel("Region:"));
        regionBox = new JComboBox<>(Region.values());
        // Without a current path, NA_EU is preselected.
        regionBox.setSelectedItem(current != null ? current.getRegion() : Region.NA_EU);
        bottomPane.add(regionBox);

        okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The path is trimmed. The platform is the one given to open, not a detected one.
                result = new GamePath(pathField.getText().trim(), PathDialog.this.platform,
                        (Region) regionBox.getSelectedItem());
                // dispose ends the modal wait in open, which then returns this result.
                dispose();
            }
        });
        bottomPane.add(okButton);

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // result stays null.
                dispose();
            }
        });
        bottomPane.add(cancelButton);
        contentPane.add(bottomPane, BorderLayout.SOUTH);

        // OK stays disabled while the field is empty.
        pathField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateOkButton();
            }
            @Override
            public void removeUpdate(DocumentEvent e) {
                updateOkButton();
            }
            @Override
            public void changedUpdate(DocumentEvent e) {
                updateOkButton();
            }
        });
        // One explicit call, so OK starts disabled when the initial text is empty.
        updateOkButton();

        // Closing the window also ends the modal wait, with result null.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    private void updateOkButton() {
        okButton.setEnabled(pathField.getText().trim().length() > 0);
    }

    /**
     * Lets the user pick the folder or a launcher file; a picked file gives its folder.
     */
    private void browse() {
        // An empty or missing folder makes the chooser start in its default directory.
        JFileChooser chooser = new JFileChooser(pathField.getText().trim());
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setFileFilter(new GameFileFilter(platform));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // A picked launcher file stands for its folder.
            if (file.isFile()) {
                file = file.getParentFile();
            }
            // Setting the text fires the document listener, which enables OK.
            pathField.setText(file.getAbsolutePath());
        }
    }

    /**
     * Returns the folder and region the user gave, or null when the dialog was cancelled or
     * closed.
     */
    public static GamePath open(Component parent, Platform platform, GamePath current, GamePath[] found) {
        PathDialog dialog = new PathDialog(platform, current, found);
        dialog.setLocationRelativeTo(parent);
        // Blocks until the dialog is disposed, because it is modal.
        dialog.setVisible(true);

        // Read after disposal. Only the OK handler sets it.
        return dialog.result;
    }

}
