/*
 * Turns a password into its lowercase hex SHA-256 digest through Digest.
 */
package com.fenvetix.platform.common;

import com.fenvetix.library.encryption.Digest;

/**
 * 密码加密：提交给服务器的是密码的 SHA-256 摘要，不传明文
 */
public class CommonEncrypt {

    public static String encrypt(String password) {
        return Digest.sha256(password);
    }
}
