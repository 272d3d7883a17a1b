/*
 * Wraps a single mutable Int total.
 */
package com.ld.projectcore.bean

class ReserveInfo (var total:Int)
