/*
 * Drives tag inventories through the AsciiCommander set on BaseController. The constructor builds
 * three operations: a state operation holding reader parameters, an inventory operation that posts
 * each tag's decoded text and a "No transponders seen" notice, and a reader operation that
 * forwards log text. setActive attaches the last two as commander responders or detaches them, and
 * startInventory and applyState send commands only while the commander is connected. tagSeen and
 * the state operation's take-no-action flag are shared between applyState and the inventory
 * listener.
 */
package app.reader;

import app.records.TagOperation;
import app.records.ReaderOperation;
import app.records.StartInventoryCommand;

import values.OperationState;

import device.protocol.InventoryListener;
import device.protocol.LogListener;
import device.protocol.TagReadListener;
import device.protocol.Tag;

import app.siads.InputMaskUtil;
import app.siads.StringUtil;

public class InventoryController extends BaseController {
    private TagOperation stateOperation;
    private TagOperation inventoryOperation;
    private boolean tagSeen;
    private ReaderOperation readerOperation;
    private boolean active;

    public InventoryController() {
        stateOperation = new TagOperation();
        // State operation sent by applyState()
        stateOperation.setResetParameters(OperationState.ON);
        stateOperation.setIncludeRssi(OperationState.ON);
        stateOperation.setIncludeChecksum(OperationState.ON);
        stateOperation.setIncludePc(OperationState.ON);
        stateOperation.setIncludeDateTime(OperationState.ON);

        // Operation that reports the tags seen and whether none was found.
        inventoryOperation = new TagOperation();
        inventoryOperation.setIgnoreEcho(true);
        // Each tag's text is converted from hex by InputMaskUtil and left-padded with "0" to 10
        // characters, then posted with what = 2.
        inventoryOperation.setListener(new TagReadListener() {
            int count=0;
            public void onResponse(Tag tag, boolean partial) {
                // record that we've seen tags.  This prevents us from displaying the
                // "No transponders seen" message below.
                tagSeen = true;

                // post the tag's decoded value
                postText(StringUtil.padLeft(InputMaskUtil.hexToText(tag.getText()),10,"0") + " teste teste");
                count++;
            }
        });
        inventoryOperation.setInventoryListener(new InventoryListener() {
            @Override
            public void onClose() {
                // The tagSeen flag will be false if no tags were found
                if (!tagSeen && stateOperation.getTakeNoAction() != OperationState.ON) {
                    postText("No transponders seen");
                }
                stateOperation.setTakeNoAction(OperationState.OFF);
            }

            @Override
            public void onOpen() {
                // The flag is cleared at each open, so it reflects only tags from the current
                // inventory.
                tagSeen = false;
            }
        });

        // Operation that posts every text it receives, prefixed with "BC: "
        readerOperation = new ReaderOperation();
        readerOperation.setIgnoreEcho(true);
        readerOperation.setReportRef(OperationState.ON);
        readerOperation.setLogListener(new LogListener() {
            public void onMessage(String s) {
                postText("BC: " + s);
            }
        });
    }

    public TagOperation getStateOperation() { return stateOperation; }

    public void startInventory() {
        // When the commander is not connected, the command is dropped without notice.
        if (getAsciiCommander().isConnected()) {
            getAsciiCommander().execute(new StartInventoryCommand());
        }
    }

    public void setActive(boolean isActive) {
        // Responders change only on a real transition, so calling setActive(true) twice does not
        // add the operations twice. setAsciiCommander must be called before this method.
        boolean wasActive = active;

        active = isActive;

        if (wasActive != isActive) {
            if (active) {
                getAsciiCommander().addResponder(inventoryOperation);
                getAsciiCommander().addResponder(readerOperation);
            } else {
                getAsciiCommander().removeResponder(inventoryOperation);
                getAsciiCommander().removeResponder(readerOperation);
            }
        }
    }

    public void applyState() {
        if (getAsciiCommander().isConnected()) {
            // The flag is set before execute() so that the inventory listener already sees it ON.
            stateOperation.setTakeNoAction(OperationState.ON);
            getAsciiCommander().execute(stateOperation);
        }
    }
}
