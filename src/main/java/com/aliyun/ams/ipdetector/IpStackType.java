/*
 * Bit flags for the detected IP stacks, combinable with OR; dual is both bits, value 3.
 */
package com.aliyun.ams.ipdetector;

public interface IpStackType {
    int STACK_UNKNOWN = 0;
    int STACK_IPV4 = 1 << 0;
    int STACK_IPV6 = 1 << 1;
    int STACK_DUAL = STACK_IPV4 | STACK_IPV6;
}
