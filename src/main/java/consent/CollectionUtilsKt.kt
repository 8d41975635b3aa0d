package consent

/** return true only if the collections differ, <code>this</code> has at least one element not present in <code>other</code>
 *  and <code>other</code> has at least one element not present in <code>this</code> */
infix fun <T> Collection<T>.containsNewElements(other: Collection<T>): Boolean {
     // Equal collections short-circuit to false. E.g. [1,2] vs [2,3] gives true; [1] vs [1,2]
     // gives false.
     return if (this != other) {
         this.asSequence().map { other.contains(it) }.contains(false) &&
             other.toMutableList().also { it.removeAll(this) }.isNotEmpty()
     } else {
         false
     }
}
