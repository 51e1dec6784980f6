/*
 * A serializable bundle of settings for a calendar picker: ticket type, presale period, start
 * calendar and preselected date.
 */
package com.fenvetix.ui.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class CalendarParams implements Serializable {

	private Calendar startCalendar;
	/**
	 * 在日历中默认选中的预售日期
	 */
	private Date selectedDate;
	/**
	 * 预售期
	 */
	public int preSalePeriod;
	
	public TicketType ticketType;

	public CalendarParams(TicketType ticketType , int preSalePeriod) {
		this.ticketType = ticketType;
		// A zero or negative period falls back to 20; for example, 0 gives 20 and 15 stays 15.
		this.preSalePeriod = preSalePeriod > 0  ?  preSalePeriod  : 20 ;
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(Date selectedDate) {
		this.selectedDate = selectedDate;
	}

	public Calendar getStartCalendar() {
		// When no start is set, each call returns a fresh Calendar for the current moment, and
		// nothing is stored.
		if(startCalendar == null){
			return Calendar.getInstance();
		}
		return startCalendar;
	}

	public void setStartCalendar(Calendar startCalendar) {
		this.startCalendar = startCalendar;
	}
	
	public enum TicketType {
		AIR, TRAIN;
	}
	
}
