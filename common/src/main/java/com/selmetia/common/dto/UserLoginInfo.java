/*
 * Plain holder for one user's login summary. It keeps the last login date as three separate ints,
 * a period value, and two groups of four counters, one for events and one for repairs: the total,
 * the assigned count, the handled count and the unhandled count. The constructor fills all twelve
 * fields in one call. The setters store values exactly as given, with no checks.
 */
package com.selmetia.common.dto;

public class UserLoginInfo {
	
	/**
	 * Year, month and day are independent ints. Nothing here checks that they form a real date, or
	 * fixes whether month counts from 0 or 1.
	 */
	private int lastLoginYear;
	private int lastLoginMonth;
	private int lastLoginDay;
	/**
	 * Stored as given. This class neither computes nor reads it.
	 */
	private int period;
	/**
	 * The four event counters are set separately. The code never enforces that assigned, handled
	 * and unhandled add up to eventCount.
	 */
	private int eventCount;
	private int assignEventCount;
	private int handlerEventCount;
	private int unHandlerEventCount;
	/**
	 * The repair counters follow the same pattern as the event counters: four independent values
	 * with no sum rule between them.
	 */
	private int repairCount;
	private int assignRepairCount;
	private int handlerRepairCount;
	private int unHandlerRepairCount;

	/**
	 * All twelve parameters are positional ints in field order. Swapping two arguments, such as
	 * the day and period, still compiles and silently stores wrong values.
	 */
	public UserLoginInfo(int lastLoginYear, int lastLoginMonth,
			int lastLoginDay, int period, int eventCount, int assignEventCount,
			int handlerEventCount, int unHandlerEventCount, int repairCount, 
			int assignRepairCount, int handlerRepairCount, int unHandlerRepairCount
			) {
		// Calls Object's constructor, which is what an implicit call would do anyway.
		super();
		this.lastLoginYear = lastLoginYear;
		this.lastLoginMonth = lastLoginMonth;
		this.lastLoginDay = lastLoginDay;
		this.period = period;
		this.eventCount = eventCount;
		this.assignEventCount = assignEventCount;
		this.handlerEventCount = handlerEventCount;
		this.unHandlerEventCount = unHandlerEventCount;
		this.repairCount = repairCount;
		this.assignRepairCount = assignRepairCount;
		this.handlerRepairCount = handlerRepairCount;
		this.unHandlerRepairCount = unHandlerRepairCount;
	}
	
	public int getLastLoginYear() {
		return lastLoginYear;
	}

	public void setLastLoginYear(int lastLoginYear) {
		this.lastLoginYear = lastLoginYear;
	}

	public int getLastLoginMonth() {
		return lastLoginMonth;
	}

	public void setLastLoginMonth(int lastLoginMonth) {
		this.lastLoginMonth = lastLoginMonth;
	}

	public int getLastLoginDay() {
		return lastLoginDay;
	}

	public void setLastLoginDay(int lastLoginDay) {
		this.lastLoginDay = lastLoginDay;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getEventCount() {
		return eventCount;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public int getAssignEventCount() {
		return assignEventCount;
	}

	public void setAssignEventCount(int assignEventCount) {
		this.assignEventCount = assignEventCount;
	}

	public int getHandlerEventCount() {
		return handlerEventCount;
	}

	public void setHandlerEventCount(int handlerEventCount) {
		this.handlerEventCount = handlerEventCount;
	}

	public int getUnHandlerEventCount() {
		return unHandlerEventCount;
	}

	public void setUnHandlerEventCount(int unHandlerEventCount) {
		this.unHandlerEventCount = unHandlerEventCount;
	}

	public int getRepairCount() {
		return repairCount;
	}

	public void setRepairCount(int repairCount) {
		this.repairCount = repairCount;
	}

	public int getAssignRepairCount() {
		return assignRepairCount;
	}

	public void setAssignRepairCount(int assignRepairCount) {
		this.assignRepairCount = assignRepairCount;
	}

	public int getHandlerRepairCount() {
		return handlerRepairCount;
	}

	public void setHandlerRepairCount(int handlerRepairCount) {
		this.handlerRepairCount = handlerRepairCount;
	}

	public int getUnHandlerRepairCount() {
		return unHandlerRepairCount;
	}

	public void setUnHandlerRepairCount(int unHandlerRepairCount) {
		this.unHandlerRepairCount = unHandlerRepairCount;
	}

}
