/*
 * Shared base for string rules that count the characters whose code lies in any of the subclass's
 * ranges and pass when that count reaches minCount. Subclasses supply ranges, minCount and the
 * concrete response type.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

abstract class BaseCharNumberValidationRule<IN : ValidationIntent<String>, OUT : ValidationResponse>(intent: IN) :
    ValidationRule<IN, OUT, String>(intent) {

    abstract val ranges: List<IntRange>

    abstract val minCount: Int

    override fun isValid(field: String): Boolean {
        return countMatches(field) >= minCount
    }

    protected fun countMatches(field: String): Int {
        var count = 0
        // A character is counted once for every range that contains it, so overlapping ranges
        // would count it twice; for example "aB1" with only a..z counts 1.
        field.forEach { char ->
            ranges.forEach { range ->
                if (char.code in range) count++
            }
        }
        return count
    }
}
