/*
 * Builds the main window and drives the processor through it. The constructor first asks an
 * unlicensed user to accept the evaluation terms and exits on refusal. It then routes log output
 * into a text area, sends an initialise command, lays out the menus and panel, and shows the
 * frame. When initialisation completes, initialised() applies the starting specification and
 * output directory, and those setters decide whether Run is enabled. A run sends a process command
 * built from the current files and check boxes; processed() re-enables Run afterwards. The running
 * flag is shared between these steps, and dropped files update the same fields as the menus.
 */
package com.pritarix.m21;

import com.pritarix.xml.GUIErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Must run on Swing thread
 */
public class M21UserInterface extends JPanel  implements DropTargetListener
{
    // frame Sock
    private JFrame frame;

    /**
     * Keeps the Run menu item and the Run button in step, so neither can start a run while the
     * other is disabled.
     */
    private void processSetEnabled(boolean onOff)
    {
        processMenuEntry.setEnabled(onOff);
        processButton.setEnabled(onOff);
    }

    // method processAction
    private void processAction()
    {
        // Run is disabled before the command is sent, so a second click cannot queue another run
        // before processed() is called.
        processSetEnabled(false);
        // While running is true, setSpecification will not re-enable Run, even if a new file is
        // opened during the run.
        running = true;
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The log is cleared so it shows only this run's messages.
        m21.logReset();
        // The check boxes are read at click time, so changing them during a run affects only the
        // next run. The response object calls processed() when it runs.
        m21.doCommand(new M21CommandProcess(specFile, outDir, validate.isSelected(),
                            generate.isSelected(), weave.isSelected()),
                      new M21ResponseProcessed(this));
    }

    // field running: a run is in progress until processed()
    private boolean running = false;
    // sub-menu Process
    JMenuItem processMenuEntry = new JMenuItem("Run",KeyEvent.VK_R);
    // panel button Process
    JButton processButton = new JButton("Run");

    // method M21UserInterface
    M21UserInterface(M21Processor m21, File specification, File directory)
    {
        // Stored first, because the listeners wired below call methods such as debugSet and
        // processAction that use this field.
        this.m21 = m21;
        // frame Sock
        frame = new JFrame("Sock");
        // sub-menu Process
        processMenuEntry.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {processAction();}});

        // panel button Process
        processButton.setMnemonic('R');
        processButton.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {processAction();}});

        // sub-menu Trace
        debugMenuEntry.setMnemonic(KeyEvent.VK_T);
        // The item's state has already flipped when the listener runs. debugSet turns tracing on
        // before writing its message, and debugClear writes before turning it off, so both the
        // start and end lines reach the trace.
        debugMenuEntry.addActionListener(new ActionListener()
            { public void actionPerformed(ActionEvent e)
                {
                    if (debugMenuEntry.getState())
                        {debugSet();}
                    else
                        {debugClear();}
                }
            });

        // Read-only, word-wrapped log. The same area later receives logger output and acts as a
        // drop target.
        JTextArea log = new JTextArea(6,50);
        JScrollPane scrollLog = new JScrollPane(log);

        EditGoTo goTo = new EditGoTo("Edit", m21);
        log.setLineWrap(true);
        log.setWrapStyleWord(true);
        log.setEditable(false);
        // A licensed copy only shows the licence text; an unlicensed one must accept the
        // evaluation terms before the window is built.
        if (m21.isLicensed())
        {
            log.setText("Sock " + Version.Sock_version + "\n"
                        + "Copyright (c) 2002 Brackenfold Systems Ltd"
                        + "  All Rights Reserved\n"
                        + m21.getLicenceText());
        } else {
            log.setText("Sock " + Version.Sock_version + "\n"
                        + "Copyright (c) 2002 Brackenfold Systems Ltd"
                        + "  All Rights Reserved\n"
                        + "This is an unlicensed copy, available for evaluation purposes only\n");

            // Stays false unless Accept is chosen. Closing the dialog leaves a value that is not
            // the Accept string.
            boolean rv = false;

            String[] buttons = {"Accept", "Decline"};
            JOptionPane myOption;
            myOption = new JOptionPane(M21HelpLicensee.makeDisplay(),
                 JOptionPane.PLAIN_MESSAGE,
                 JOptionPane.YES_NO_OPTION,
                 null,
                 buttons);

            // createDialog returns a modal dialog, so show() blocks until the user chooses or
            // closes it.
            JDialog dialog = myOption.createDialog(log, "Evaluation Copy");
            dialog.setSize(400, 500);
            dialog.setLocationRelativeTo(null);

            dialog.show();
            Object value = myOption.getValue();
            // JOptionPane stores the chosen option object itself, so identity with buttons[0]
            // identifies Accept.
            if (value != null  && value instanceof String ) {
                rv = (value == buttons[0]);
            }

            if (!rv)
            {
                // Declining or closing the dialog ends the program before the frame is shown or
                // initialisation is sent.
                System.exit(0);
            }
        }
        // From here on, processor messages appear in the log area.
        m21.setLogger(new GUIErrorLogger(log));

        // Run stays disabled and the wait cursor shows until initialised() runs. Run is re-enabled
        // only if the starting specification is readable.
        processSetEnabled(false);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The response object passed with the command is the route back to initialised().
        m21.doCommand(new M21CommandInitialise(),
            new M21ResponseInitialized(this));

        // sub-menu Exit
        quitMenuEntry.addActionListener(new ActionListener()
            { public void actionPerformed(ActionEvent e)
                {quitAction();}});

        // menu bar
        JMenuBar menuBar = new JMenuBar();
        // menu File
        JMenu menu = new JMenu("File");
        // Alt+F opens File, Alt+T opens Tools and Alt+H opens Help. The item letters come from the
        // mnemonics given to each JMenuItem.
        menu.setMnemonic(KeyEvent.VK_F);
        // sub-menu Open
        menu.add(openMenuEntry);
        // sub-menu Run
        menu.add(processMenuEntry);
        menu.addSeparator();
        // sub-menu Exit
        menu.add(quitMenuEntry);
        menuBar.add(menu);

        // menu Tools
        menu = new JMenu("Tools");
        menu.setMnemonic(KeyEvent.VK_T);
        JMenu subMenu = new JMenu("Output Directory...");
        subMenu.setMnemonic(KeyEvent.VK_O);
        subMenu.add(selectDirMenuEntry);
        subMenu.add(defaultDirMenuEntry);
        menu.add(subMenu);
        menu.add(debugMenuEntry);
        menuBar.add(menu);
        // The glue pushes the Help menu to the right-hand end of the menu bar.
        menuBar.add(Box.createHorizontalGlue());

        // menu Help
        menu = new JMenu("Help");
        menu.setMnemonic(KeyEvent.VK_H);
        menu.add(aboutMenuEntry);
        menu.add(licenseeMenuEntry);
        menuBar.add(menu);

        // finish setting up frame
        frame.setJMenuBar(menuBar);
        // layout panel
        setLayout(new BorderLayout());
        // vertical box North
        Container panel = Box.createVerticalBox();
        // constant 10
        panel.add(Box.createVerticalStrut(10));
        // horizontal box carrying the text labels
        Container horizontalBox = Box.createHorizontalBox();
        // Each row is a horizontal box with a 20-pixel left indent and trailing glue, so the
        // labels, check boxes and button line up on the left.
        horizontalBox.add(Box.createHorizontalStrut(20));
        // label for the specification
        horizontalBox.add(specLabel);
        horizontalBox.add(Box.createHorizontalGlue());
        panel.add(horizontalBox);
        horizontalBox = Box.createHorizontalBox();
        horizontalBox.add(Box.createHorizontalStrut(20));
        // label for the output directory
        horizontalBox.add(dirLabel);
        horizontalBox.add(Box.createHorizontalGlue());
        panel.add(horizontalBox);
        horizontalBox = Box.createHorizontalBox();
        horizontalBox.add(Box.createHorizontalStrut(20));
        // check box for validating
        horizontalBox.add(validate);
        horizontalBox.add(Box.createHorizontalGlue());
        panel.add(horizontalBox);
        horizontalBox = Box.createHorizontalBox();
        horizontalBox.add(Box.createHorizontalStrut(20));
        // check box for generating
        horizontalBox.add(generate);
        horizontalBox.add(Box.createHorizontalGlue());
        panel.add(horizontalBox);
        horizontalBox = Box.createHorizontalBox();
        horizontalBox.add(Box.createHorizontalStrut(20));
        // check box for weaving
        horizontalBox.add(weave);
        horizontalBox.add(Box.createHorizontalGlue());
        panel.add(horizontalBox);
        horizontalBox = Box.createHorizontalBox();
        horizontalBox.add(Box.createHorizontalStrut(20));
        // process button
        horizontalBox.add(processButton);
        horizontalBox.add(Box.createHorizontalGlue());
        panel.add(horizontalBox);
        // constant 10
        panel.add(Box.createVerticalStrut(10));
        // The option rows sit at the top, the log fills the centre, and the edit bar sits at the
        // bottom.
        add(panel, BorderLayout.NORTH);
        // panel Center
        add(scrollLog, BorderLayout.CENTER);
        add(goTo, BorderLayout.SOUTH);
        // The starting files are only stored here. Labels, title and Run state are set from them
        // in initialised().
        specFile = specification;
        outDir = directory;

        // Closing the window goes through quitAction, which exits the program.
        frame.addWindowListener(new M21WindowCloseAdapter(this));
        // sub-menu About
        aboutMenuEntry.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {aboutAction();}});
        licenseeMenuEntry.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {licenseeAction();}});

        // sub-menu Open
        openMenuEntry.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {openAction();}});
        // drop targets
        new DropTarget(specLabel, this);
        // The specification label, Run button, log, directory label and the panel itself all send
        // drops to this object's drop().
        new DropTarget(processButton, this);
        new DropTarget(log, this);
        selectDirMenuEntry.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {selectDirAction();}});

        // sub-menu Default
        defaultDirMenuEntry.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {defaultDirAction();}});
        new DropTarget(dirLabel, this);
        // The panel fills the frame's content area, and pack() sizes the frame to the panel's
        // preferred size.
        frame.getContentPane().add("Center", this);
        frame.pack();
        frame.setVisible(true);
    }

    // sub-menu Trace
    JCheckBoxMenuItem debugMenuEntry = new JCheckBoxMenuItem("Trace");

    private void debugSetEnabled(boolean onOff)
    {
        debugMenuEntry.setEnabled(onOff);
    }
    // method debugSet
    private void debugSet()
    {
        // Tracing is switched on first, so the start message is written to the trace.
        m21.setTrace(true);
        m21.trace("Trace starts.");
    }

    // method debugClear
    private void debugClear()
    {
        // The end message is written while tracing is still on.
        m21.trace("Trace ends.");
        m21.setTrace(false);
    }

    // check box for validating
    private JCheckBox validate = new JCheckBox("Validate",false);
    // check box for generating
    private JCheckBox generate = new JCheckBox("Generate",true);
    // check box for weaving
    private JCheckBox weave = new JCheckBox("HTML",true);

    private void quitSetEnabled(boolean onOff)
    {
        quitMenuEntry.setEnabled(onOff);
    }

    /** must run on Swing thread */
    final void quitAction() {System.exit(0);}

    // sub-menu Exit
    JMenuItem quitMenuEntry = new JMenuItem("Exit",KeyEvent.VK_X);
    // processor
    private M21Processor m21;
    /** must run on Swing thread */
    void initialised()
    {
        // Passing null here clears the specification and disables Run. A null directory means
        // output goes relative to the specification.
        setSpecification(specFile);
        setOutputDirectory(outDir);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /** must run on Swing thread */
    void processed()
    {
        // The flag is cleared before re-enabling Run. Otherwise a specification set right after
        // would still see a run in progress.
        running = false;
        processSetEnabled(true);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }


    private void aboutSetEnabled(boolean onOff)
    {
        aboutMenuEntry.setEnabled(onOff);
    }
    // method aboutAction
    private void aboutAction()
    {
        // The About window is created on first use and kept; later calls only make the existing
        // one visible again.
        if (helpAbout == null)
            helpAbout = new M21HelpAbout();
        else
            helpAbout.makeVisible();
    }
    // sub-menu About
    JMenuItem aboutMenuEntry = new JMenuItem("About",KeyEvent.VK_A);
    // field helpAbout
    private M21HelpAbout helpAbout = null;

    private void licenseeSetEnabled(boolean onOff)
    {
        licenseeMenuEntry.setEnabled(onOff);
    }
    // method licenseeAction
    private void licenseeAction()
    {
        // The Licensee window follows the same rule: it is created once and then only re-shown.
        if (helpLicensee == null)
            helpLicensee = new M21HelpLicensee();
        else
            helpLicensee.makeVisible();

    }
    // sub-menu Licensee
    JMenuItem licenseeMenuEntry = new JMenuItem("Licensee",KeyEvent.VK_L);
    // field helpLicensee
    private M21HelpLicensee helpLicensee = null;
    // field specFile
      public File specFile = null;
    // method setSpecification
    private void setSpecification(File file)
    {
        // A null file clears the specification and disables Run.
        if (file == null)
        {
            // no specification
            frame.setTitle("Sock: None");
            specFile = null;
            specLabel.setText("No specification selected");
            processSetEnabled(false);
            return;
        }
        // Only a readable, non-directory file replaces the current specification.
        if (file.canRead() && !file.isDirectory())
        {
            // File can be read
            frame.setTitle("Sock: " + file.getName());
            specFile = file;
            specLabel.setText(file.toString());
            // The trace file follows the specification's folder. setOutputDirectory also sets it,
            // so whichever is called last decides.
            m21.setTraceDirectory(file.getParentFile());
            // Run is enabled only when no run is in progress; processed() enables it later
            // otherwise.
            processSetEnabled(!running);
        } else {
            // Can't read file
            m21.trace("Cannot open " + file.getName());
            // An unreadable file leaves the previous specification in place and only reports the
            // problem in the log.
            m21.logReset();
            m21.logMessage("Cannot read '" + file.toString() + "'");
        }
    }
    // field defaultFileChooser
    private JFileChooser defaultFileChooser =
        new JFileChooser(new File("."));

    private void openSetEnabled(boolean onOff)
    {
        openMenuEntry.setEnabled(onOff);
    }
    // method openAction
    private void openAction()
    {
        // Only an approved choice changes the specification; Cancel leaves it as it was.
        int returnValue = defaultFileChooser.showOpenDialog(frame);
        if (returnValue == JFileChooser.APPROVE_OPTION)
            setSpecification(defaultFileChooser.getSelectedFile());
    }
    // frame menu File
    // sub-menu Open
    JMenuItem openMenuEntry = new JMenuItem("Open",KeyEvent.VK_O);
    // panel label Specification
    JLabel specLabel =
        new JLabel("Initilizing...");
    // panel label Output Directory
    JLabel dirLabel =
        new JLabel("Initilizing...");
    // field dropTarget
    private DropTarget dropTarget = new DropTarget(this, this);

    public void dragEnter( DropTargetDragEvent event )
    {
        // Drags that offer no file-list flavour are refused at once, so the cursor shows no drop
        // is possible.
        if (getFlavour(event.getCurrentDataFlavors()) == null)
                event.rejectDrag();
    }

    public void dragExit( DropTargetEvent event )
    {

    }

    public void dragOver( DropTargetDragEvent event )
    {
    }

    public void drop( DropTargetDropEvent event )
    {
        // Records whether acceptDrop has been called. On an exception it decides between
        // dropComplete(false) and rejectDrop.
        boolean good = false;
        try
        {
            Transferable tr = event.getTransferable();
            DataFlavor flavor = getFlavour(tr.getTransferDataFlavors());
            if (flavor != null)
            {
                // Notify that you want to copy the transferable (here the file)
                event.acceptDrop(DnDConstants.ACTION_COPY);
                good = true;
                java.util.List fileList = (java.util.List)
                        tr.getTransferData(flavor);
                // Only the first dropped file is used. A directory becomes the output directory;
                // anything else is tried as the specification.
                File file = (File)( fileList.get(0));
                if (file.isDirectory())
                    setOutputDirectory(file);
                else
                    setSpecification(file);
                m21.trace
                    ("m21ui drop file: dragAccept" + file.toString());

                // Completion is reported as successful even if the setter rejected the file,
                // because the setter reports that in the log.
                event.getDropTargetContext().dropComplete(true);
            } else {
                m21.trace("m21ui drop file: dragReject");
                event.rejectDrop();
            }
        }
        catch ( IOException io )
        {
            io.printStackTrace();
            System.err.println( "Exception" + io.getMessage());
            if (good)
                event.getDropTargetContext().dropComplete(false);
            else
                event.rejectDrop();
        }
        catch ( UnsupportedFlavorException ufe )
        {
            ufe.printStackTrace();
            System.err.println( "Exception" + ufe.getMessage());
            if (good)
                event.getDropTargetContext().dropComplete(false);
            else
                event.rejectDrop();
        }
    }

    public void dropActionChanged( DropTargetDragEvent event )
    {

    }

    private DataFlavor getFlavour(DataFlavor flavors[])
    {
        // Returns the first flavour that carries a Java file list, tracing each one offered. It
        // returns null for an empty array or when none matches.
        for (int i = 0; i < flavors.length; i++)
        {
            m21.trace("m21ui drop file: offered " + flavors[i].getHumanPresentableName());
            if (flavors[i].isFlavorJavaFileListType()) {
                m21.trace("m21ui drop file: isFile");
                return flavors[i];
            }
        }
        return null;
    }
    // field outDir
      public File outDir = null;
    // method setOutputDirectory
    private void setOutputDirectory(File directory)
    {
        // Null means output files go relative to the specification.
        if (directory == null)
        {
            // no directory
            outDir = null;
            dirLabel.setText("Output files relative to specification");
            return;
        }
        // Only an existing directory is accepted. Otherwise the previous setting stays and the
        // problem is logged.
        if (directory.isDirectory())
        {
            outDir = directory;
            dirLabel.setText("Output files relative to " + directory.toString());
            // Trace output moves into the chosen output directory.
            m21.setTraceDirectory(directory);
        } else {
            // not a directory
            m21.trace("Not a directory: " + directory.getName());
            m21.logReset();
            m21.logMessage("'" + directory.toString() + "' is not a directory");
        }
    }
    // field dirFileChooser
    private JFileChooser dirFileChooser =
        new JFileChooser(new File("."));

    private void selectDirSetEnabled(boolean onOff)
    {
        selectDirMenuEntry.setEnabled(onOff);
    }

    private void selectDirAction()
    {
        // The chooser is limited to directories before every showing.
        dirFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
        int returnValue = dirFileChooser.showOpenDialog(frame);
        if (returnValue == JFileChooser.APPROVE_OPTION)
            setOutputDirectory(dirFileChooser.getSelectedFile());
    }
    // sub-menu Choose...
    JMenuItem selectDirMenuEntry = new JMenuItem("Choose...", KeyEvent.VK_C);

    private void defaultDirSetEnabled(boolean onOff)
    {
        defaultDirMenuEntry.setEnabled(onOff);
    }

    private void defaultDirAction()
    {
        // Resetting through null reuses the default-location branch of setOutputDirectory.
        setOutputDirectory(null);
    }
    // sub-menu Use Default
    JMenuItem defaultDirMenuEntry = new JMenuItem("Use Default",KeyEvent.VK_D);
}
