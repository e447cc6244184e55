/*
 * Wraps another IUniqueNumbers and hands out increasing numbers, asking the wrapped source only
 * after the last value it returned has been reached. getMillis and usesCentralSource pass straight
 * through.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.sld.api.wbem.exception.CIMException;

final class OptimizedUniqueNumbers implements IUniqueNumbers {

	private final IUniqueNumbers uniqueNumbers;

	private long lastNumber;

	private long maxNumber;

	OptimizedUniqueNumbers(IUniqueNumbers uniqueNumbers) {
		this.uniqueNumbers = uniqueNumbers;
	}

	public long getMillis() throws CIMException {
		return uniqueNumbers.getMillis();
	}

	public long getUniqueIncreasingNumber() throws CIMException {
		// Zero marks the first call. After that, each source value is an upper bound that is
		// filled one number at a time. For example, source values 100 and then 105 yield 100, 101,
		// 102, 103, 104 and 105 before the source is called again.
		if (lastNumber == 0) {
			lastNumber = maxNumber = uniqueNumbers.getUniqueIncreasingNumber();
			return lastNumber;
		}

		if (lastNumber < maxNumber) {
			return ++lastNumber;
		}

		maxNumber = uniqueNumbers.getUniqueIncreasingNumber();
		if (lastNumber < maxNumber) {
			return ++lastNumber;
		}

		lastNumber = maxNumber;
		return lastNumber;
	}

	public boolean usesCentralSource() {
		return uniqueNumbers.usesCentralSource();
	}
}
