package com.pritarix.m21;

import com.pritarix.java.io.TranslateFilter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXParseException;

/**
 * Class to manage the go to function for managing field edits
 */
class EditGoTo extends JButton implements DropTargetListener {
  EditGoTo(String label, M21Processor m21) {
    super(label);
    this.m21 = m21;
  }

  private DropTarget dropTarget = new DropTarget(this, this);

  /**
   * Called when drag event enters drop target
   * @param dtde DropTargetDragEvent
   */
  public void dragEnter(DropTargetDragEvent dtde) {
    if (getFlavour(dtde.getCurrentDataFlavors()) == null)
      dtde.rejectDrag();
  }

  /*
  * Called when drag event exits drop target
  */
  public void dragExit(DropTargetEvent dte) {
  }

  /*
  * Called when drag event moves over drop target
  */
  public void dragOver(DropTargetDragEvent dtde) {
  }

  /*
  * Called when drop event occurs on drop target
  */
  public void drop(DropTargetDropEvent dtde) {
    boolean
      ok = false;
    try {
      Transferable
        trans = dtde.getTransferable();

      DataFlavor
        flavour = getFlavour(trans.getTransferDataFlavors());
      // process a valid flavour
      if (flavour != null) {
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        ok = true;
        Reader rdr = flavour.getReaderForText(trans);
        StringWriter wtr = new StringWriter(200);
        try {
          m21.doGoTo.newTransformer().transform(new StreamSource(
              new TranslateFilter(rdr, "\u0000", "")),
                                                new StreamResult(wtr));
        }
        finally {
          rdr.close();
        }
        M21Processor.trace("Edit drop result=" + wtr.toString());
        dtde.getDropTargetContext().dropComplete(true);
      }
      else {
        System.out.println("dragReject");
        // reject unsupported object types
        dtde.rejectDrop();
      }
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      System.err.println("Exception" + ioe.getMessage());
      if (ok)
        dtde.getDropTargetContext().dropComplete(false);
      else
        dtde.rejectDrop();
    }
    catch (UnsupportedFlavorException ufe) {
      ufe.printStackTrace();
      System.err.println("Exception" + ufe.getMessage());
      if (ok)
        dtde.getDropTargetContext().dropComplete(false);
      else
        dtde.rejectDrop();
    }
    catch (TransformerConfigurationException tce) {
      tce.printStackTrace();
      System.err.println("Exception" + tce.getMessage());
      if (ok)
        dtde.getDropTargetContext().dropComplete(false);
      else
        dtde.rejectDrop();
    }
    catch (TransformerException te) {
      Throwable
        cause = te.getCause();
      if (cause instanceof SAXParseException)
        m21.logMessage("Edit drop data not recognised\nDid you drag an edit icon?");
      else {
        if (cause != null)
          System.err.println("Cause: " + cause.getMessage());
        te.printStackTrace();
        System.err.println("Exception: " + te.getMessage());
      }
      if (ok)
        dtde.getDropTargetContext().dropComplete(false);
      else
        dtde.rejectDrop();
    }
  }

  /*
  * Called when the user changes the drop action
  */
  public void dropActionChanged(DropTargetDragEvent dtde) {
  }

  // search for a supported flavour
  private DataFlavor getFlavour(DataFlavor[] flavours) {
    for (int i = 0; i < flavours.length; ++i) {
      if (flavours[i].isRepresentationClassInputStream() &&
          flavours[i].isMimeTypeEqual("text/plain"))
        return flavours[i];
    }
    return null;
  }

  M21Processor
    m21;
}
