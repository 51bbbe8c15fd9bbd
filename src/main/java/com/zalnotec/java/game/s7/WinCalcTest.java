/*
 * Runs a manual check of the win calculation by feeding hand-made five-card hands through WinCalc
 * and printing each hand next to the win it gets. main calls one group method per combination
 * name, and each group builds hands in a single reused array. Each hand goes to testOnCombination,
 * which wraps it in a fresh DealDrawState, lets WinCalc.calcWinCombination fill state.win, then
 * prints the cards and that value. Nothing is asserted, so a reader checks each printed win by
 * eye, and line() prints a dashed rule after each group.
 */
package com.zalnotec.java.game.s7;

public class WinCalcTest
{
	
	/**
	 * Evaluates one hand and prints it. Only the first five entries of cards are read, so an array
	 * shorter than five throws ArrayIndexOutOfBoundsException in the print loop after the
	 * calculation has already run.
	 */
	static void testOnCombination( TypeCard[] cards )
	{
		// Config.VALID is checked again for every hand, so with a bad config each hand prints this
		// error instead of a result, while the dashed separators still appear.
		if ( !Config.VALID ) { System.out.println("Error in config!"); }
		else
		{
			// A new state for each hand means no win from the previous hand can carry over.
			DealDrawState state = new DealDrawState();
			// The state keeps a reference to the caller's array, not a copy. The group methods
			// overwrite that same array for their next hand, which works only because each hand is
			// calculated and printed before the next assignment.
			state.refTenCards = cards;
			// The result is read back from state.win after this call, so the calculation must
			// finish before the message is built.
			WinCalc.calcWinCombination( state );

			// The message is built after the calculation from the same array handed to the state,
			// so it shows the cards as they stand once WinCalc has returned.
			final StringBuilder msg = new StringBuilder();
			// For the first hand in NATURAL_ROYAL_FLUSH this builds "A(c) K(c) Q(c) J(c) #(c) = "
			// followed by state.win.
			for ( int i = 0; i < 5; i++ )
			{
				msg.append( cards[i].getValue() );
				msg.append( "("  );
				
				// Maps the suit to one letter. With no default branch, any other suit value leaves
				// the parentheses empty.
				switch( cards[i].getType() )
				{
					case CLUB: { msg.append( "c" ); break; }
					case DIAMOND: { msg.append( "d" ); break; }
					case HEART: { msg.append( "h" ); break; }
					case SPADE: { msg.append( "s" ); break; }
				}
				
				msg.append( ") " );
			}
			// state.win is turned into text by string concatenation, so whatever its type prints
			// through its string form.
			msg.append( "= " + state.win );
			System.out.println( msg );
		}
	}
	
	/**
	 * Both hands hold the same five clubs, A K Q J and '#', first in that order and then shuffled.
	 * Matching output shows that card order does not change the result.
	 */
	static void NATURAL_ROYAL_FLUSH()
	{
		TypeCard[] cards = new TypeCard[5];
		cards[ 0 ] = new TypeCard( 'A', TypeCardType.CLUB );
		cards[ 1 ] = new TypeCard( 'K', TypeCardType.CLUB );
		cards[ 2 ] = new TypeCard( 'Q', TypeCardType.CLUB );
		cards[ 3 ] = new TypeCard( 'J', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '#', TypeCardType.CLUB );
		testOnCombination( cards );
		
		cards[ 0 ] = new TypeCard( 'J', TypeCardType.CLUB );
		cards[ 1 ] = new TypeCard( 'K', TypeCardType.CLUB );
		cards[ 2 ] = new TypeCard( 'Q', TypeCardType.CLUB );
		cards[ 3 ] = new TypeCard( '#', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( 'A', TypeCardType.CLUB );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Four sevens with a jack, then three sevens plus an ace with the fourth seven moved to the
	 * last slot.
	 */
	static void _4_SEVENS()
	{
		TypeCard[] cards = new TypeCard[5];
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '7', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '7', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( 'J', TypeCardType.CLUB );
		testOnCombination( cards );
		
		// Only two entries change from the hand above: the ace takes index 3 and the club seven
		// moves to index 4.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '7', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( 'A', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '7', TypeCardType.CLUB );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Hands built from the club K Q J '#' run with sevens put into it.
	 */
	static void SEVENS_ROYAL_FLUSH()
	{
		TypeCard[] cards = new TypeCard[5];
		// The club seven stands where the ace of the natural royal flush would be.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.CLUB );
		cards[ 1 ] = new TypeCard( 'K', TypeCardType.CLUB );
		cards[ 2 ] = new TypeCard( 'Q', TypeCardType.CLUB );
		cards[ 3 ] = new TypeCard( '#', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( 'J', TypeCardType.CLUB );
		testOnCombination( cards );
		
		// The other four cards are clubs, but the seven is a diamond.
		cards[ 0 ] = new TypeCard( 'A', TypeCardType.CLUB );
		cards[ 1 ] = new TypeCard( 'K', TypeCardType.CLUB );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '#', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( 'J', TypeCardType.CLUB );
		testOnCombination( cards );
		
		// Two sevens replace the club Q and J.
		cards[ 0 ] = new TypeCard( '#', TypeCardType.CLUB );
		cards[ 1 ] = new TypeCard( 'K', TypeCardType.CLUB );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( 'A', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '7', TypeCardType.CLUB );
		testOnCombination( cards );
		
		// Three sevens with only the club '#' and J of the run.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '7', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '#', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( 'J', TypeCardType.CLUB );
		testOnCombination( cards );
		
		line();
	}

	/**
	 * Hands that mix deuces and sevens, plus four aces with a seven.
	 */
	static void _5_OF_A_KIND()
	{
		TypeCard[] cards = new TypeCard[5];
		// Three deuces and two sevens.
		cards[ 0 ] = new TypeCard( '2', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '2', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '7', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.CLUB );
		testOnCombination( cards );
		
		// Four aces with the club seven.
		cards[ 0 ] = new TypeCard( 'A', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( 'A', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( 'A', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( 'A', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '7', TypeCardType.CLUB );
		testOnCombination( cards );
		
		// The reverse of the first hand: three sevens and two deuces.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '2', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '7', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.CLUB );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Four hands, three of them one card off a single-suit run.
	 */
	static void STRAIGHT_FLUSH()
	{
		TypeCard[] cards = new TypeCard[5];
		// Spades 8, 9 and J with two sevens of other suits.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '8', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '9', TypeCardType.SPADE );
		cards[ 4 ] = new TypeCard( 'J', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// Hearts 3 to 6 with a diamond seven.
		cards[ 0 ] = new TypeCard( '5', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '4', TypeCardType.HEART );
		cards[ 4 ] = new TypeCard( '3', TypeCardType.HEART );
		testOnCombination( cards );

		// Same ranks as the hand above, but the seven is a heart, so all five share a suit.
		cards[ 0 ] = new TypeCard( '5', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 3 ] = new TypeCard( '4', TypeCardType.HEART );
		cards[ 4 ] = new TypeCard( '3', TypeCardType.HEART );
		testOnCombination( cards );
		
		// Clubs 8, 9, J, Q and '#'.
		cards[ 0 ] = new TypeCard( '8', TypeCardType.CLUB );
		cards[ 1 ] = new TypeCard( '9', TypeCardType.CLUB );
		cards[ 2 ] = new TypeCard( 'Q', TypeCardType.CLUB );
		cards[ 3 ] = new TypeCard( 'J', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '#', TypeCardType.CLUB );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Hands around four sixes with a spade deuce.
	 */
	static void _4_OF_A_KIND()
	{
		TypeCard[] cards = new TypeCard[5];
		cards[ 0 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '6', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '6', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// The heart six of the first hand becomes a heart seven.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '6', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '6', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// Two sixes and two sevens.
		cards[ 0 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '7', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '6', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '7', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// Three aces with a seven and a six.
		cards[ 0 ] = new TypeCard( 'A', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( 'A', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '6', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( 'A', TypeCardType.SPADE );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Hands of two pairs or a triple with a pair, most with a seven.
	 */
	static void FULL_HOUSE()
	{
		TypeCard[] cards = new TypeCard[5];
		// A pair of threes, a pair of sixes and a seven.
		cards[ 0 ] = new TypeCard( '3', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '3', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '6', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '6', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// A pair of aces, a pair of sixes and a seven.
		cards[ 0 ] = new TypeCard( 'A', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '6', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( 'A', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// Pairs of '3' and '1' with a seven.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '1', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '3', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '3', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '1', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// Three deuces and a pair of '1'.
		cards[ 0 ] = new TypeCard( '1', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '2', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '2', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '2', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '1', TypeCardType.SPADE );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * All-heart hands only, so the suit is constant and the ranks vary.
	 */
	static void FLUSH()
	{
		TypeCard[] cards = new TypeCard[5];
		cards[ 0 ] = new TypeCard( '3', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 2 ] = new TypeCard( 'A', TypeCardType.HEART );
		cards[ 3 ] = new TypeCard( '#', TypeCardType.HEART );
		// The first and second hands differ only in the last card, a seven and then a nine.
		cards[ 4 ] = new TypeCard( '7', TypeCardType.HEART );
		testOnCombination( cards );
		
		cards[ 0 ] = new TypeCard( '3', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 2 ] = new TypeCard( 'A', TypeCardType.HEART );
		cards[ 3 ] = new TypeCard( '#', TypeCardType.HEART );
		cards[ 4 ] = new TypeCard( '9', TypeCardType.HEART );
		testOnCombination( cards );
		
		// Two sevens among the hearts.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 2 ] = new TypeCard( 'A', TypeCardType.HEART );
		cards[ 3 ] = new TypeCard( '#', TypeCardType.HEART );
		cards[ 4 ] = new TypeCard( '7', TypeCardType.HEART );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Run-shaped hands with mixed suits.
	 */
	static void STRAIGHT()
	{
		TypeCard[] cards = new TypeCard[5];
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '8', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '9', TypeCardType.SPADE );
		cards[ 4 ] = new TypeCard( 'J', TypeCardType.HEART );
		testOnCombination( cards );
		
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '8', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '9', TypeCardType.SPADE );
		cards[ 4 ] = new TypeCard( 'J', TypeCardType.HEART );
		testOnCombination( cards );
		
		// Hearts 3 to 6 except a spade three, with a diamond seven.
		cards[ 0 ] = new TypeCard( '5', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '4', TypeCardType.HEART );
		cards[ 4 ] = new TypeCard( '3', TypeCardType.SPADE );
		testOnCombination( cards );
		
		// Four hearts and a spade six covering 3 to 7.
		cards[ 0 ] = new TypeCard( '5', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 3 ] = new TypeCard( '4', TypeCardType.HEART );
		cards[ 4 ] = new TypeCard( '3', TypeCardType.HEART );
		testOnCombination( cards );
		
		// The same ranks as the last STRAIGHT_FLUSH hand, but the eight is a spade.
		cards[ 0 ] = new TypeCard( '8', TypeCardType.SPADE );
		cards[ 1 ] = new TypeCard( '9', TypeCardType.CLUB );
		cards[ 2 ] = new TypeCard( 'Q', TypeCardType.CLUB );
		cards[ 3 ] = new TypeCard( 'J', TypeCardType.CLUB );
		cards[ 4 ] = new TypeCard( '#', TypeCardType.CLUB );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Hands around a triple of sixes.
	 */
	static void _3_OF_A_KIND()
	{
		TypeCard[] cards = new TypeCard[5];
		cards[ 0 ] = new TypeCard( '6', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '6', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '1', TypeCardType.SPADE );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.HEART );
		testOnCombination( cards );
		
		// The heart six becomes a seven, leaving a pair of sixes.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '6', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '6', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '1', TypeCardType.SPADE );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.HEART );
		testOnCombination( cards );
		
		// A pair of sevens with a deuce, a six and a '1'.
		cards[ 0 ] = new TypeCard( '7', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '2', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '6', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '1', TypeCardType.SPADE );
		cards[ 4 ] = new TypeCard( '7', TypeCardType.HEART );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * One hand with no repeated rank and no common suit.
	 */
	static void NOTHING()
	{
		TypeCard[] cards = new TypeCard[5];
		cards[ 0 ] = new TypeCard( 'A', TypeCardType.HEART );
		cards[ 1 ] = new TypeCard( '9', TypeCardType.SPADE );
		cards[ 2 ] = new TypeCard( '6', TypeCardType.DIAMOND );
		cards[ 3 ] = new TypeCard( '1', TypeCardType.SPADE );
		cards[ 4 ] = new TypeCard( '2', TypeCardType.HEART );
		testOnCombination( cards );
		
		line();
	}
	
	/**
	 * Separator printed after each group so its hands read as a block.
	 */
	static void line()
	{
		System.out.println( "------------------------------------------------------------" );
	}
	
	/**
	 * Runs the groups in a fixed order; each group ends with its own separator, and nothing in the
	 * output shows pass or fail.
	 */
	public static void main( final String[] args )
	{
		NOTHING();
		_3_OF_A_KIND();
		STRAIGHT();
		FLUSH();
		FULL_HOUSE();
		_4_OF_A_KIND();
		STRAIGHT_FLUSH();
		_5_OF_A_KIND();
		SEVENS_ROYAL_FLUSH();
		_4_SEVENS();
		NATURAL_ROYAL_FLUSH();
	}

}
