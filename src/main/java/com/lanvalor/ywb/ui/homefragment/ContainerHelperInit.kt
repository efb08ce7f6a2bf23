/*
 * Supplies a new FragmentContainerHelper each time it is invoked.
 */
package com.lanvalor.ywb.ui.homefragment

import net.lucode.hackware.magicindicator.FragmentContainerHelper

object ContainerHelperInit : () -> FragmentContainerHelper {
    override fun invoke() = FragmentContainerHelper()
}
