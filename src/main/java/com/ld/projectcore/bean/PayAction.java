/*
 * Package-private pair of a float value and a label preset to the payment amount caption.
 */
package com.ld.projectcore.bean;

class PayAction {
    String name = "付费金额";
    float value;
}
