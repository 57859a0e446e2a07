package com.jalnoren.game.sdk.net.service;

import com.jalnoren.game.sdk.net.utils.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Process-wide holder of the device id (UDID) and the RSA private key that the server hands out
 * with do=getprivkey; BaseService.encryptUDID uses both.
 */
public class RSAContext {
    /**
     * An eager singleton whose public fields are shared by every caller in the process.
     */
    private static final RSAContext INSTANCE = new RSAContext();

    public String UDID;
    public PrivateKey privateKey;

    public static RSAContext shareContext() {
        return INSTANCE;
    }

    /**
     * @param pri_k2 base64 of the PKCS#8 encoded RSA private key
     */
    public void createPrivateKey(String pri_k2) throws Exception {
        // Throws on bad base64 or on a key that is not PKCS#8 RSA. privateKey is assigned only
        // after parsing succeeds, so on failure it keeps its previous value.
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(pri_k2));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
    }
}
