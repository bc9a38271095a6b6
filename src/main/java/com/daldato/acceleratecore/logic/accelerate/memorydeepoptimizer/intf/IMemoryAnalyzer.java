/*
 * A single query that gives the memory size a deep optimize works with.
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf;

public interface IMemoryAnalyzer
{
	// bytes a deep optimize can reach
	public long getOptimizeMemorySize();
}
