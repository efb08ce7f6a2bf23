/*
 * Creates a new UploadFileDataImpl for the given PxdProcessFragmentThree on each invocation.
 */
package com.lanvalor.ywb.ui.order.pxdorder

import com.lanvalor.ywb.network.impl.UploadFileDataImpl

class UploadFileDataFactory(private val fragment: PxdProcessFragmentThree) : () -> UploadFileDataImpl {
    override fun invoke(): UploadFileDataImpl = UploadFileDataImpl(fragment)
}
