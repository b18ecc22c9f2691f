/*
 * Declares a named member with a signature string and a matches check against any object.
 */
package reflect

import kotlin.reflect.KAnnotatedElement as KAnnotated
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer

interface KMember<out T> : KDeclarationContainer, KAnnotated, KClassifier {

    val name: String

    val signature: String

    fun matches(other:Any?):Boolean
}
