/*
 * Plain bean for one booking: hotel starts null and nights 0 until their setters run.
 */
package com.example;

public class Booking {
	private String hotel;
	private int nights;

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public int getNights() {
		return nights;
	}

	public void setNights(int nights) {
		this.nights = nights;
	}
}
