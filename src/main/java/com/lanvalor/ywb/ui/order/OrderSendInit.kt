/*
 * Builds an OrderSendToOtherImpl bound to the given ZpFragment each time it is invoked.
 */
package com.lanvalor.ywb.ui.order

import com.lanvalor.ywb.network.impl.OrderSendToOtherImpl

class OrderSendInit(private val zpFragment: ZpFragment) : () -> OrderSendToOtherImpl {
    override fun invoke() = OrderSendToOtherImpl(zpFragment)
}
