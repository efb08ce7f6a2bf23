/*
 * Builds a new PopWindowQuestion from the fragment's context each time it is invoked.
 */
package com.lanvalor.ywb.ui.homefragment

import com.lanvalor.ywb.view.PopWindowQuestion

class QuestionPopInit(private val workFragment: WorkFragmentV2) :()-> PopWindowQuestion {
    override fun invoke() = PopWindowQuestion(workFragment.context)
}
