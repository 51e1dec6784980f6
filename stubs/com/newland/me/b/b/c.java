package com.newland.me.b.b;

import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransListener;

/** Stand-in for the card reader SDK's chip card module (outside code, not served); name as called. */
public interface c {
    EmvTransController getEmvTransController(EmvTransListener listener);
}
