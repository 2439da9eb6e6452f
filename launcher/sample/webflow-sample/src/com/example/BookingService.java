/*
 * Builds bookings for a hotel and keeps the persisted ones in a list this service owns.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;

public class BookingService {
	private final List<Booking> bookings = new ArrayList<Booking>();

	public Booking createBooking(String hotel) {
		// Nights stays 0, and the booking is not stored until persistBooking adds it.
		Booking booking = new Booking();
		booking.setHotel(hotel);
		return booking;
	}

	public void persistBooking(Booking booking) {
		bookings.add(booking);
	}
}
