package sk.minotra.spf;

import simple.video.Graphics;

/**
 * The cup: the 16 nations of Globals.strNations in four groups of four (group = nation / 4).
 * Phases 0-2 are the three group matchdays, 3 means the groups are done, 4-6 are the
 * quarter-final, semi-final and final of the two best of each group. Only the phase, iGroupSize
 * and iCupTeams are saved, so everything else is worked out from them.
 */
class Cup
{
	// Columns of iCupTeams. Wins, losses, draws, goals and points are the W L D S P of
	// Globals.strHeader.
	static final int NATION = 0;
	static final int WINS = 1;
	static final int LOSSES = 2;
	static final int DRAWS = 3;
	static final int POINTS = 4;
	static final int GOALS = 5;
	/**
	 * 0 for a team out in the groups, else 1 + its knockout slot (0-7) + KNOCKOUT_WIN for each
	 * knockout match it won.
	 */
	static final int KNOCKOUT = 6;
	static final int KNOCKOUT_WIN = 8;
	static final int[] TABLE_COLUMNS = {WINS, LOSSES, DRAWS, GOALS, POINTS};

	static final int TEAMS = 16;
	static final int GROUP_SIZE = 4;
	/** createCup puts the player's nation in row 0. */
	static final int PLAYER_ROW = 0;
	static final int PHASE_GROUPS_DONE = 3;
	static final int PHASE_QUARTER_FINAL = 4;
	/**
	 * Slot of each group's winner (group * 2) and runner-up (group * 2 + 1). Slots 2k and 2k + 1
	 * meet in the quarter-finals: A1-B2, C1-D2, B1-A2, D1-C2.
	 */
	static final int[] KNOCKOUT_SLOT = {0, 5, 4, 1, 2, 7, 6, 3};
	static final String[] KNOCKOUT_HEADERS = {"QUARTER_FINAL", "SEMI_FINAL", "FINAL"};

	int[][] iCupTeams = new int[TEAMS][7];
	int iCurrentPhaseOfChampionship;
	int iGroupSize = GROUP_SIZE;
	private String strHeader;
	private int[] iGroupOrder = new int[GROUP_SIZE];
	private int[] iPair = new int[2];

	/**
	 * Clears the whole cup; the table stays allocated, since loadCup fills it next.
	 */
	void resetCup()
	{
		for (int i = 0; i < TEAMS; i++)
		{
			for (int j = 0; j < iCupTeams[i].length; j++)
			{
				iCupTeams[i][j] = 0;
			}
		}
		iCurrentPhaseOfChampionship = 0;
		iGroupSize = GROUP_SIZE;
		strHeader = null;
	}

	/**
	 * Row 0 is the player's nation, the other nations follow in their order.
	 */
	void createCup(int iMyNation)
	{
		resetCup();
		iCupTeams[PLAYER_ROW][NATION] = iMyNation;
		int iRow = PLAYER_ROW + 1;
		for (int iNation = 0; iNation < TEAMS; iNation++)
		{
			if (iNation != iMyNation)
			{
				iCupTeams[iRow++][NATION] = iNation;
			}
		}
	}

	String getPlayerGroup(int iNation)
	{
		return String.valueOf((char) ('A' + iNation / GROUP_SIZE));
	}

	int getCurrentCupPhase()
	{
		return iCurrentPhaseOfChampionship;
	}

	int getPlayerIdx()
	{
		return PLAYER_ROW;
	}

	/**
	 * The player's opponent in the current phase, as a row.
	 */
	int getOponentTeamIdx()
	{
		if (iCurrentPhaseOfChampionship < PHASE_GROUPS_DONE)
		{
			return getRow(getGroupOponent(iCupTeams[PLAYER_ROW][NATION]));
		}
		return getKnockoutOponent(PLAYER_ROW);
	}

	int getOponentTeamNation()
	{
		return iCupTeams[getOponentTeamIdx()][NATION];
	}

	boolean isPlayerInCup()
	{
		return iCurrentPhaseOfChampionship < PHASE_QUARTER_FINAL || isInKnockout(PLAYER_ROW);
	}

	/**
	 * Adds to a column. A win in a knockout phase also takes the team into the next round.
	 */
	void setPoints(int iRow, int iColumn, int iValue)
	{
		iCupTeams[iRow][iColumn] += iValue;
		if (iColumn == WINS && iCurrentPhaseOfChampionship >= PHASE_QUARTER_FINAL)
		{
			iCupTeams[iRow][KNOCKOUT] += iValue * KNOCKOUT_WIN;
		}
	}

	/**
	 * Plays the current phase's other matches; the player's result is already in.
	 */
	void evaluate()
	{
		int iMyNation = iCupTeams[PLAYER_ROW][NATION];
		if (iCurrentPhaseOfChampionship < PHASE_GROUPS_DONE)
		{
			for (int iNation = 0; iNation < TEAMS; iNation++)
			{
				int iOponent = getGroupOponent(iNation);
				if (iNation < iOponent && iNation != iMyNation && iOponent != iMyNation)
				{
					playMatch(getRow(iNation), getRow(iOponent));
				}
			}
		}
		else if (iCurrentPhaseOfChampionship >= PHASE_QUARTER_FINAL)
		{
			for (int i = 0; i < TEAMS; i++)
			{
				int iOponent = getKnockoutOponent(i);
				if (isInKnockout(i) && iOponent > i && !hasWonKnockout(i) && !hasWonKnockout(iOponent))
				{
					playMatch(i, iOponent);
				}
			}
		}
	}

	void scoreTeams(int iTeams)
	{
		for (int i = 0; i < iTeams; i++)
		{
			iCupTeams[i][POINTS] = iCupTeams[i][WINS] * 3 + iCupTeams[i][DRAWS];
		}
	}

	/**
	 * Entering the quarter-finals puts the two best of each group into their slots.
	 */
	void incrementPhase()
	{
		iCurrentPhaseOfChampionship++;
		if (iCurrentPhaseOfChampionship == PHASE_QUARTER_FINAL)
		{
			for (int iGroup = 0; iGroup < TEAMS / GROUP_SIZE; iGroup++)
			{
				sortGroup(iGroup);
				iCupTeams[iGroupOrder[0]][KNOCKOUT] = 1 + KNOCKOUT_SLOT[iGroup * 2];
				iCupTeams[iGroupOrder[1]][KNOCKOUT] = 1 + KNOCKOUT_SLOT[iGroup * 2 + 1];
			}
		}
	}

	void prepareHeader()
	{
		if (iCurrentPhaseOfChampionship < PHASE_QUARTER_FINAL)
		{
			strHeader = MyApplication.resTxt.getString("GROUP") + " " + getPlayerGroup(iCupTeams[PLAYER_ROW][NATION]);
		}
		else
		{
			strHeader = MyApplication.resTxt.getString(KNOCKOUT_HEADERS[iCurrentPhaseOfChampionship - PHASE_QUARTER_FINAL]);
		}
	}

	/**
	 * After loadCup no prepareHeader follows, so the header is made from the phase here.
	 */
	String getHeader()
	{
		if (strHeader == null)
		{
			prepareHeader();
		}
		return strHeader;
	}

	/**
	 * Table rows, an empty line and the next match.
	 */
	int getTableHeight()
	{
		return (getTableRows() + 2) * Texts.getFontHeight();
	}

	/**
	 * During the groups the player's group in order with W L D S P, after them the pairs of the
	 * phase with the beaten teams struck through; bNext adds the player's next match. Only the
	 * font is used, since the menu's flag sheets are released during a match.
	 */
	void paintCupInfo(Graphics g, int x, int y, int h, boolean bNext)
	{
		int iFontH = Texts.getFontHeight();
		if (iCurrentPhaseOfChampionship < PHASE_QUARTER_FINAL)
		{
			for (int i = 0; i < TABLE_COLUMNS.length; i++)
			{
				drawCentered(g, x + getColumnX(i), y, Globals.strHeader[i]);
			}
			sortGroup(iCupTeams[PLAYER_ROW][NATION] / GROUP_SIZE);
			for (int i = 0; i < GROUP_SIZE; i++)
			{
				int iRow = iGroupOrder[i];
				int iY = y + (i + 1) * iFontH;
				if (iRow == PLAYER_ROW)
				{
					paintMark(g, x, iY);
				}
				Texts.drawTextAtPos(g, x + Resources.WIDTH / 10, iY, Globals.strNations[iCupTeams[iRow][NATION]]);
				for (int j = 0; j < TABLE_COLUMNS.length; j++)
				{
					drawCentered(g, x + getColumnX(j), iY, String.valueOf(iCupTeams[iRow][TABLE_COLUMNS[j]]));
				}
			}
		}
		else
		{
			for (int i = 0; i < getTableRows(); i++)
			{
				int iY = y + i * iFontH;
				findPair(i);
				if (iPair[0] == PLAYER_ROW || iPair[1] == PLAYER_ROW)
				{
					paintMark(g, x, iY);
				}
				String strA = Globals.strNations[iCupTeams[iPair[0]][NATION]];
				String strB = Globals.strNations[iCupTeams[iPair[1]][NATION]];
				int iXA = x + ((Resources.WIDTH - Texts.getTextWidth(strA + " - " + strB)) >> 1);
				int iXB = iXA + Texts.getTextWidth(strA + " - ");
				Texts.drawTextAtPos(g, iXA, iY, strA + " - " + strB);
				g.setColor(0xe03020);
				if (hasWonKnockout(iPair[0]))
				{
					g.fillRect(iXB, iY + (iFontH >> 1), Texts.getTextWidth(strB), 2);
				}
				if (hasWonKnockout(iPair[1]))
				{
					g.fillRect(iXA, iY + (iFontH >> 1), Texts.getTextWidth(strA), 2);
				}
			}
		}
		if (bNext && isPlayerInCup())
		{
			drawCentered(g, x + (Resources.WIDTH >> 1), y + (getTableRows() + 1) * iFontH,
					Globals.strNations[iCupTeams[PLAYER_ROW][NATION]] + " - " + Globals.strNations[getOponentTeamNation()]);
		}
	}

	private int getTableRows()
	{
		if (iCurrentPhaseOfChampionship < PHASE_QUARTER_FINAL)
		{
			return GROUP_SIZE + 1;
		}
		return 1 << (6 - iCurrentPhaseOfChampionship);
	}

	private int getColumnX(int iColumn)
	{
		return Resources.WIDTH * (iColumn + 4) / 10;
	}

	private void drawCentered(Graphics g, int iCenterX, int iY, String str)
	{
		Texts.drawTextAtPos(g, iCenterX - (Texts.getTextWidth(str) >> 1), iY, str);
	}

	private void paintMark(Graphics g, int x, int iY)
	{
		g.setColor(0x46646e);
		g.fillRect(x, iY, Resources.WIDTH, Texts.getFontHeight());
	}

	private int getRow(int iNation)
	{
		for (int i = 0; i < TEAMS; i++)
		{
			if (iCupTeams[i][NATION] == iNation)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Round robin: on matchday p the team at place k of its group meets place k ^ (p + 1).
	 */
	private int getGroupOponent(int iNation)
	{
		return iNation ^ (iCurrentPhaseOfChampionship + 1);
	}

	/**
	 * Through the groups and unbeaten before the current knockout phase.
	 */
	private boolean isInKnockout(int iRow)
	{
		return iCupTeams[iRow][KNOCKOUT] > 0
				&& (iCupTeams[iRow][KNOCKOUT] - 1) / KNOCKOUT_WIN >= iCurrentPhaseOfChampionship - PHASE_QUARTER_FINAL;
	}

	private boolean hasWonKnockout(int iRow)
	{
		return isInKnockout(iRow)
				&& (iCupTeams[iRow][KNOCKOUT] - 1) / KNOCKOUT_WIN > iCurrentPhaseOfChampionship - PHASE_QUARTER_FINAL;
	}

	/**
	 * The pair of the phase a slot falls in: 2 slots in the quarter-finals, 4 in the semis, 8 in
	 * the final.
	 */
	private int getPairOf(int iRow)
	{
		return ((iCupTeams[iRow][KNOCKOUT] - 1) % KNOCKOUT_WIN) >> (iCurrentPhaseOfChampionship - PHASE_GROUPS_DONE);
	}

	private int getKnockoutOponent(int iRow)
	{
		for (int i = 0; i < TEAMS; i++)
		{
			if (i != iRow && isInKnockout(i) && getPairOf(i) == getPairOf(iRow))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fills iPair with the rows of the phase's pair, in slot order.
	 */
	private void findPair(int iPairIdx)
	{
		int iFound = 0;
		for (int iSlot = 0; iSlot < KNOCKOUT_WIN; iSlot++)
		{
			for (int i = 0; i < TEAMS; i++)
			{
				if (isInKnockout(i) && (iCupTeams[i][KNOCKOUT] - 1) % KNOCKOUT_WIN == iSlot && getPairOf(i) == iPairIdx)
				{
					iPair[iFound++] = i;
				}
			}
		}
	}

	/**
	 * Random score; a knockout match is never drawn, sudden death gives one side the last goal.
	 */
	private void playMatch(int iRowA, int iRowB)
	{
		int iGoalsA = Common.getRandomUInt(4);
		int iGoalsB = Common.getRandomUInt(4);
		if (iCurrentPhaseOfChampionship >= PHASE_QUARTER_FINAL && iGoalsA == iGoalsB)
		{
			if (Common.getRandomUInt(2) == 0)
			{
				iGoalsA++;
			}
			else
			{
				iGoalsB++;
			}
		}
		setPoints(iRowA, GOALS, iGoalsA);
		setPoints(iRowB, GOALS, iGoalsB);
		if (iGoalsA == iGoalsB)
		{
			setPoints(iRowA, DRAWS, 1);
			setPoints(iRowB, DRAWS, 1);
		}
		else
		{
			setPoints(iGoalsA > iGoalsB ? iRowA : iRowB, WINS, 1);
			setPoints(iGoalsA > iGoalsB ? iRowB : iRowA, LOSSES, 1);
		}
	}

	/**
	 * Orders a group's rows into iGroupOrder: points, then goals, then wins, then the lower nation.
	 */
	private void sortGroup(int iGroup)
	{
		for (int i = 0; i < GROUP_SIZE; i++)
		{
			int iRow = getRow(iGroup * GROUP_SIZE + i);
			int j = i;
			for (; j > 0 && isAhead(iRow, iGroupOrder[j - 1]); j--)
			{
				iGroupOrder[j] = iGroupOrder[j - 1];
			}
			iGroupOrder[j] = iRow;
		}
	}

	private boolean isAhead(int iRowA, int iRowB)
	{
		int[] a = iCupTeams[iRowA];
		int[] b = iCupTeams[iRowB];
		if (a[POINTS] != b[POINTS])
		{
			return a[POINTS] > b[POINTS];
		}
		if (a[GOALS] != b[GOALS])
		{
			return a[GOALS] > b[GOALS];
		}
		if (a[WINS] != b[WINS])
		{
			return a[WINS] > b[WINS];
		}
		return a[NATION] < b[NATION];
	}
}
