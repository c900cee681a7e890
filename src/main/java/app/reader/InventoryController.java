package app.reader;

import A0.TagOperation;
import A0.ReaderOperation;
import A0.StartInventoryCommand;

import B0.OperationState;

import D0.InventoryListener;
import D0.LogListener;
import D0.TagReadListener;
import D0.Tag;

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
        stateOperation.L(OperationState.d);
        stateOperation.V(OperationState.d);
        stateOperation.D(OperationState.d);
        stateOperation.q(OperationState.d);
        stateOperation.m(OperationState.d);

        // Operation that reports the tags seen and whether none was found.
        inventoryOperation = new TagOperation();
        inventoryOperation.z0(true);
        inventoryOperation.K0(new TagReadListener() {
            int count=0;
            public void s(Tag tag, boolean partial) {
                // record that we've seen tags.  This prevents us from displaying the
                // "No transponders seen" message below.
                tagSeen = true;

                // post the tag's decoded value
                postText(StringUtil.padLeft(InputMaskUtil.hexToText(tag.o()),10,"0") + " teste teste");
                count++;
            }
        });
        inventoryOperation.v0(new InventoryListener() {
            @Override
            public void a() {
                // The tagSeen flag will be false if no tags were found
                if (!tagSeen && stateOperation.l() != OperationState.d) {
                    postText("No transponders seen");
                }
                stateOperation.B(OperationState.e);
            }

            @Override
            public void b() {
                tagSeen = false;
            }
        });

        // Operation that posts every text it receives, prefixed with "BC: "
        readerOperation = new ReaderOperation();
        readerOperation.z0(true);
        readerOperation.K0(OperationState.d);
        readerOperation.I0(new LogListener() {
            public void a(String s) {
                postText("BC: " + s);
            }
        });
    }

    public TagOperation getStateOperation() { return stateOperation; }

    public void startInventory() {
        if (getAsciiCommander().y()) {
            getAsciiCommander().t(new StartInventoryCommand());
        }
    }

    public void setActive(boolean isActive) {
        boolean wasActive = active;

        active = isActive;

        if (wasActive != isActive) {
            if (active) {
                getAsciiCommander().j(inventoryOperation);
                getAsciiCommander().j(readerOperation);
            } else {
                getAsciiCommander().B(inventoryOperation);
                getAsciiCommander().B(readerOperation);
            }
        }
    }

    public void applyState() {
        if (getAsciiCommander().y()) {
            stateOperation.B(OperationState.d);
            getAsciiCommander().t(stateOperation);
        }
    }
}
