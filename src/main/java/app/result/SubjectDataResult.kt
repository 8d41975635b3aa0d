/*
 * Pairs optional subject data with an optional error; data always holds the same reference as
 * subjectData.
 */
package app.result

import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLError

class SubjectDataResult {
    val subjectData: PLSubjectData?
    val error: PLError?
    val data: PLSubjectData?

    constructor(subjectData: PLSubjectData?, error: PLError?) {
        this.subjectData = subjectData
        this.error = error
        this.data = subjectData
    }

}
