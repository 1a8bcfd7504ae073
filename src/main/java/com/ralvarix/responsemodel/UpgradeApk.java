package com.ralvarix.responsemodel;

/**
 * Reply to the apk upgrade check (type 31); only its header is read.
 */
public class UpgradeApk extends ResponseHeader {
}
