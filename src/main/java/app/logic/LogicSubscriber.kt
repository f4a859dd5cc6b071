/*
 * Exposes the boolean result of a logic expression tree as live data, recomputed when string
 * events arrive. Construction collects the tree's lookup keys, registers a weak reference to
 * itself under each one in the main channel's subscriptions while holding the channel lock, and
 * publishes a first result. Each MAIN event re-evaluates the tree, and every result carries the
 * previous boolean so observers can spot changes.
 */
package app.logic

import androidx.lifecycle.MutableLiveData
import app.adaptive.Screen
import app.binding.toggle.ChannelRegistry
import app.binding.toggle.StringCallback
import logging.Logger
import hr.telleza.services.ae.core.android.model.CompareDataTypeDate
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.LogicAnd
import hr.telleza.services.ae.core.android.model.LogicCompare
import hr.telleza.services.ae.core.android.model.LogicFinal
import hr.telleza.services.ae.core.android.model.LogicNot
import hr.telleza.services.ae.core.android.model.LogicOr
import hr.telleza.services.ae.core.android.model.LogicValue
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Live data holding the result of a logic expression, re-evaluated on main channel events for its lookup keys.
 */
class LogicSubscriber(events: ChannelRegistry, val logic: LogicAbstract?, val default: Boolean) : MutableLiveData<LogicResult>(), StringCallback {
	/**
	 * Boolean from the previous evaluation, passed on as oldValue; it stays null until init
	 * records the first result.
	 */
	var lastValue: Boolean? = null

	constructor(screen: Screen, logic: LogicAbstract?, default: Boolean) : this(screen.getAnalytics(), logic, default)

	init{
		// Weak references let the subscriber be garbage-collected while still listed, and a null
		// logic subscribes to no keys.
		val channel  =  events.getMain()
		(logic
			?.collectLookupKeys()
			?.toTypedArray()
			?: emptyArray())
			.let { arr          ->
				        synchronized(channel.lock) {   arr
					            .forEach { key -> channel.subscriptions.getOrPut(key){ArrayList()}.add(WeakReference(this)) }
				        }
			}

		// This evaluates with a null key and value, so leaves return their stored flag unless
		// their own lookup key is null. The oldValue here is still null.
		value = logic
		?.run {      LogicResult(
					this.evaluate(K=null, V=null),
					lastValue
				)
		} ?: LogicResult(default, lastValue)
		lastValue = value?.value
	}

  /**
   * Events from other channels are ignored. For example, with lastValue true and a new evaluation
   * of false, this publishes LogicResult(false, true) and stores false.
   */
  override fun onEvent(channel: String, key: String, value: String?) {
    if (channel == "MAIN") {

	    val result: LogicResult = logic?.run {
				val    new = evaluate(key, value)
				val   last = lastValue
				        LogicResult(new, last).also { lastValue = new }
		    	} ?: LogicResult(default, lastValue).also { lastValue = default }

	    this.value = result
    }
  }

	fun   currentResult(): Boolean = value?.value ?: default

	 companion object{
		@JvmStatic
		fun LogicAbstract.collectLookupKeys(): LinkedHashSet<String> {
			return when (type) {
				"LogicValue"    -> LinkedHashSet<String>().apply{ add((this@collectLookupKeys as LogicValue).lookupKey) }
				"LogicCompare" -> LinkedHashSet<String>().apply{ add((this@collectLookupKeys as LogicCompare).lookupKey) }
				"LogicNot"       -> (this@collectLookupKeys  as LogicNot    ).let {  it.op.collectLookupKeys()   }
				"LogicOr"         -> (this@collectLookupKeys as LogicOr)                       .run{ LinkedHashSet<String>().also{ set-> set.addAll(op1.collectLookupKeys()); set.addAll(op2.collectLookupKeys()) } }
				"LogicAnd"       -> (this@collectLookupKeys as LogicAnd)                .run{ LinkedHashSet<String>().also{ set->  set.addAll(op1.collectLookupKeys()); set.addAll(op2.collectLookupKeys()) } }
				else                -> LinkedHashSet<String>()
			}
		}

		@JvmStatic
		fun LogicAbstract.evaluate(K: String?, V: String?): Boolean = when( type){

			"LogicValue"    -> (this as LogicValue).also{ if (lookupKey == K) flag = (lookupValue == V) } .flag
			"LogicCompare" -> (this as LogicCompare).also{ if (lookupKey == K) flag = (compareFlag(V)  ) } .flag
			"LogicFinal"     -> (this as LogicFinal).value
			"LogicNot"       -> !(this as LogicNot).op.evaluate(K,V)
			"LogicOr"         -> (this as LogicOr )      .run{       op1.evaluate(K,V) or   op2.evaluate(K, V)   }
			"LogicAnd"       -> (this as LogicAnd)    .run{       op1.evaluate(K,V) and   op2.evaluate(K,V)  }
		else                -> false
		}

		/**
		 * Maps the input's ordering against lookupValue onto operators 1 to 5 (<, <=, ==, >=, >).
		 * As a number, "10" orders after "9", so operator 5 gives true; compared alphabetically it
		 * orders before. Null input or any exception gives false.
		 */
		private fun LogicCompare.compareFlag(inputValue: String?): Boolean {
			if (inputValue == null) return false
			return try {
				val cmp =     when (dataType.typeName) {
					    "CompareDataTypeStringLength"     -> inputValue.length.compareTo(lookupValue.length)
					    "CompareDataTypeStringAlphabetical" -> inputValue.compareTo(lookupValue)
					    "CompareDataTypeDate"                                             ->
						        SimpleDateFormat((dataType as CompareDataTypeDate).format, Locale.getDefault()).let { sdf ->
							               sdf.parse(inputValue)?.compareTo(sdf.parse(lookupValue)) ?: return false
							   }
					    "CompareDataTypeNumber"                                       ->
						      BigDecimal(inputValue).compareTo(BigDecimal(lookupValue))
					    else                                                                          -> throw IllegalArgumentException("Invalid data type - $dataType")
				           }

				    when (comparisonOperator) {
					    1 -> cmp < 0
					    2 -> cmp <= 0
					    3 -> cmp == 0
					    4 -> cmp >= 0
					    5 -> cmp > 0
					      else -> throw IllegalArgumentException("Invalid operator - $comparisonOperator")
				          }
			        } catch (e: Exception) {
				       Logger.log("Exception while evaluating LogicCompare - $e")
				        false
				    }
		}
	}
}
