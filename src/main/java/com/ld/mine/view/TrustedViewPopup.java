package com.ld.mine.view;

/**
 * The password login screen keeps a field of this type and never creates one, so it has no members.
 */
public class TrustedViewPopup {
}
