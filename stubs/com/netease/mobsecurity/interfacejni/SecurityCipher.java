// Stand-in for NetEase mobsecurity's white-box SecurityCipher: same cipher as the SecruityInfo stand-in,
// used for the key= parameter of the record web pages.
package com.netease.mobsecurity.interfacejni;

import android.content.Context;

public class SecurityCipher {
    public SecurityCipher(Context context) {
    }

    public String getWBEncryptString(String text) {
        return SecruityInfo.encrypt(text);
    }
}
