/*
 * Builds a random three-face puzzle map and searches it for a walk that wins. makeNew sets every
 * cell to -1. moveRandom then walks 20 orthogonal steps from a random cell and flips each cell it
 * visits between 0 and 1. get fills each untouched cell with a random 2 or 3 and returns a copy.
 * move wraps a position across the shared edges of faces 0, 1 and 2. solve runs a best-first
 * search over walks, and each walk keeps its path in a TrueList cons list that other walks can
 * share.
 */
package com.jalreto.game.Cube.game;

import com.jalreto.game.Cube.MyDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;

public class Generator {

    /**
     * Indexed [face][row][column]. -1 marks an unvisited cell, 0 and 1 are colours that flip, and
     * get fills in 2 or 3.
     */
    private int[][][] map;
    private int size;

    /**
     *
     * @return the new random map
     */
    public int[][][] get() {
        // The fill writes into map itself, so after the first call no -1 remains and later calls
        // return the same values.
        for (int d = 0; d < 3; d++) {
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (map[d][i][j] < 0) // unvisited ?
                    map[d][i][j] = MyDebug.random.nextInt(2) + 2;
                }
            }
        }

        // The caller gets a new array, so changes to the result never reach map.
        int[][][] copy = new int[3][size][size];
        int d = 0;
        for (int i = 0; i < size; i++)
            for (int j = 0; j < size; j++) copy[d][i][j] = map[d][i][j];

        d = 1;
        for (int i = 0; i < size; i++)
            for (int j = 0; j < size; j++) copy[d][i][j] = map[d][i][j];

        d = 2;
        for (int i = 0; i < size; i++)
            for (int j = 0; j < size; j++) copy[d][i][j] = map[d][i][j];

        return copy;
    }

    /**
     * generate and returns a new random map
     *
     * @param size
     * @return the map
     */
    public int[][][] get(int size) {
        // Order matters: the walk must flip cells before get fills the untouched ones with 2 or 3.
        makeNew(size);
        moveRandom();
        return get();
    }

    /**
     * Resets each face to an n by n grid of unvisited cells. It must run before moveRandom, move
     * or get, which all read size and map.
     */
    public void makeNew(int n) {
        size = n;
        map = new int[3][n][n];

        for (int d = 0; d < 3; d++) // every row of every side
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++) map[d][i][j] = -1;
    }


    /**
     * An unvisited cell is first set to 1 and then flipped, so it ends at 0. Later visits flip
     * between 0 and 1, and cells holding 2 or 3 stay as they are.
     */
    private void visit(Position p) {
        int c = map[p.face][p.row][p.column];
        if (c < 0) {
            map[p.face][p.row][p.column] = 1;
            c = 1;
        }
        int d = c;
        if (c == 0) d = 1;
        if (c == 1) d = 0;
        map[p.face][p.row][p.column] = d;
    }

    /**
     * Uses the current size. p is changed in place even when the result is false, so callers pass
     * a copy.
     */
    private boolean move(Position p, int dx, int dy) { return move (p, dx, dy, this.size); }

    /**
     * Moves p by (dx, dy), wrapping it across faces; returns false if the move leaves the board.
     */
    public static boolean move(Position p, int dx, int dy, int size) {
        // Faces 0 and 2 share a column edge and faces 0 and 1 share a row edge. The right edge of
        // face 1 meets the bottom edge of face 2 with row and column swapped.
        boolean moved = false;
        p.column += dx;
        p.row += dy;
        // With size 3, face 2 column 0 moved by dx -1 gives column -1, so it lands on face 0
        // column 2.
        if (p.column < 0 && p.face == 2)
        {
            p.face = 0;
            p.column += size;
        }
        if (p.column >= size && p.face == 0)
        {
            p.face = 2;
            p.column -= size;
        }
        // With size 3, face 1 row 1 column 2 moved by dx +1 becomes face 2 row 2 column 1.
        if (p.column >= size && p.face == 1)
        {
            p.column = p.row;
            p.row = size - 1;
            p.face = 2;
        }
        // A negative row passes only on face 1, which is then mapped onto face 0. Negative rows on
        // other faces, negative columns on faces 0 and 1, and columns past size on face 2 all
        // return false.
        if ((p.column >= 0 && p.column < size) && (p.row >= 0 || p.face == 1))
        {
            if (p.row < 0 && p.face == 1)
            {
                p.face = 0;
                p.row += size;
            }
            if (p.row >= size && p.face == 0)
            {
                p.face = 1;
                p.row -= size;
            }
            // With size 3, face 2 row 3 column 1 becomes face 1 row 1 column 2.
            if (p.row >= size && p.face == 2)
            {
                p.row = p.column;
                p.column = size - 1;
                p.face = 1;
            }
            // A row past size that no rule above rewrote, which happens only on face 1, fails
            // here.
            moved = (p.row < size);
        }
        return moved;
    }

    /**
     * The previous position matches no cell, so the first step may go any way.
     */
    public void moveRandom() {
        int f = MyDebug.random.nextInt(3);
        int x = MyDebug.random.nextInt(size);
        int y = MyDebug.random.nextInt(size);
        Position p = new Position(f, y, x);
        Position prev = new Position(-1, -1, -1);
        moveRandom(20, p, prev);
    }

    /**
     * Each pass flips p, then steps to a random neighbour on the board other than the cell just
     * left, so the walk never turns straight back. dist counts flips, and the walk stops early if
     * no neighbour qualifies. The cell reached after the last step is not flipped.
     */
    public void moveRandom(int dist, Position p, Position prev) {
        while (dist > 0)
        {
            visit(p);
            ArrayList<Position> ps = new ArrayList<Position>();
            for (int dy = -1; dy <= 1; dy++)
            {
                for (int dx = -1; dx <= 1; dx++)
                {
                    // Keeps the four orthogonal offsets and skips the diagonals and (0,0).
                    if ((Math.abs(dy) + Math.abs(dx)) == 1)
                    {
                        // A new copy for each direction, because move rewrites its argument.
                        Position n = new Position(p.face, p.row, p.column);
                        if (move(n, dx, dy))
                        {
                            if (n.face != prev.face || n.column != prev.column || n.row != prev.row)
                            {
                                ps.add(n);
                            }
                        }
                    }
                }
            }
            int count = ps.size();
            if (count == 0) break;
            int index = MyDebug.random.nextInt(count);
            Position n = ps.get(index);
            dist--;
            prev = p;
            p = n;
        }
    }

    /**
     * Searches for a walk after which no cell equals final_color. Each Solution holds the cell it
     * is about to enter, its path and min, the number of cells still equal to final_color. The
     * queue orders Solutions by path length plus min, and the method returns null if the queue
     * runs out.
     */
    public Solution solve(int final_color) {
        Solution start = new Solution();
        start.position = new Position(-1, -1, -1);
        start.path = null;
        // get first fills any cell still unvisited, so this matches the map that get last
        // returned.
        int[][][] map = get();
        start.min = countCells(final_color, map);
        Queue<Solution> candidats = new PriorityQueue<Solution>();
        // Each cell not holding 3 is a start. Cells holding 3 are never entered, here or below.
        for (int f = 0; f < 3; f++)
        {
            for (int y = 0; y < size; y++)
            {
                for (int x = 0; x < size; x++)
                {
                    if (map[f][y][x] != 3)
                    {
                        // clone gives each start its own Position, so these writes leave start
                        // unchanged.
                        Solution s = start.clone();
                        s.position.face = f;
                        s.position.row = y;
                        s.position.column = x;
                        candidats.add(s);
                    }
                }
            }
        }
        while (!candidats.isEmpty())
        {
            Solution curr = candidats.remove();
            Position p = curr.position;
            Position prev = null;
            if (curr.path != null)
            {
                prev = curr.path.head;
            }
            // The path now includes p, so count is how many times p has been entered, at least 1.
            curr.path = new TrueList<Position>(p, curr.path);
            int count = curr.howMany(p);
            int orig = map[p.face][p.row][p.column];
            // After count flips the cell's value is (orig + count) % 2. With orig 0, count 1 and
            // final_color 1 the cell becomes 1 and min rises; entering it again gives 0 and min
            // falls. Cells holding 2 make the path longer but leave min unchanged.
            if (orig == 0 || orig == 1)
            {
                if ((count + orig) % 2 == final_color)
                {
                    curr.min++;
                }
                else
                {
                    curr.min--;
                }
            }
            // No cell holds final_color. The path, with its newest cell at the head, is the
            // answer.
            if (curr.min == 0)
            {
                return curr;
            }
            for (int dy = -1; dy <= 1; dy++)
            {
                for (int dx = -1; dx <= 1; dx++)
                {
                    if ((Math.abs(dy) + Math.abs(dx)) == 1)
                    {
                        Position n = new Position(p.face, p.row, p.column);
                        // prev is null for a start cell, and equals returns false for null, so
                        // every neighbour qualifies there. Otherwise a step straight back is
                        // skipped, but older cells can be revisited.
                        if (move(n, dx, dy) && map[n.face][n.row][n.column] != 3 && !n.equals(prev))
                        {
                            // clone shares the path, and no list node is changed after it is
                            // built, so sibling branches share their common prefix.
                            Solution news = curr.clone();
                            news.position = n;
                            candidats.add(news);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static int countCells(int c, int[][][] map) {
        int count = 0;
        for (int f = 0; f < map.length; f++)
        {
            for (int y = 0; y < map[f].length; y++)
            {
                for (int x = 0; x < map[f][y].length; x++)
                {
                    int co = map[f][y][x];
                    if (co == c)
                    {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    static final class Position
    {
        int face;
        int row;
        int column;

        public Position(int face, int row, int column)
        {
            this.face = face;
            this.row = row;
            this.column = column;
        }

        public Position(Position p)
        { this(p.face, p.row, p.column); }

        @Override
        public boolean equals(Object o)
        {
            boolean z = false;
            if (null != o)
            {
                Position that = (Position) o;
                z = face == that.face && row == that.row && column == that.column;
            }
            return z;
        }

        @Override
        public String toString()
        {
            String s = "";
            s += "(" + face;
            s += "," + column;
            s += "," + row;
            s += ")";
            return s;
        }
    }

    /**
     * The queue takes the Solution with the smallest path length plus min first.
     */
    public static final class Solution implements Comparable<Solution> {
        /**
         * Keeps the largest int until solve sets it from countCells.
         */
        int min = Integer.MAX_VALUE;
        public TrueList<Position> path;
        Position position;

        public Solution() {
        }

        /**
         * Each row of face, row, column is prepended, so the list iterates the rows last to first.
         * position is the first row, and min is 0.
         */
        public Solution(int[][] pos) {
            path = null;
            for (int[] p : pos)
                path = new TrueList<Position>(new Position(p[0], p[1], p[2]), path);
            position = new Position(pos[0][0], pos[0][1], pos[0][2]);
            min = 0;
        }

        @Override
        public Solution clone() {
            Solution sol = new Solution();
            sol.min = min;
            sol.position = new Position(position.face, position.row, position.column);
            sol.path = path;
            return sol;
        }

        /**
         * Walks the whole path, so its cost grows with the path length. path must not be null,
         * because a for-each over null throws.
         */
        public int howMany(Position p) {
            int count = 0;
            for (Position q : path) {
                if (q.equals(p)) count++;
            }
            return count;
        }

        @Override
        public int compareTo(Solution another) {
            // A path of size 4 with min 2, compared with a path of size 3 with min 2, gives 1, so
            // the second leaves the queue first.
            return TrueList.sizeOf(path) + min - TrueList.sizeOf(another.path) - another.min;
        }

        @Override
        public int hashCode() {
            int i = 0;
            // With a null path the exception leaves i at 0, so only position counts.
            try {
                i = path.head.hashCode();
            } catch (Exception e) {}
            return position.hashCode() + i;
        }

        @Override
        public String toString() {
            String s = "";
            for (Position p : path)
                s += p + "  ";
            return s;
        }

        public int[][] toArray() {
            // Rows come out head first, so row 0 is the newest cell.
            int[][] t = new int[path.size][3];
            int i = 0;
            for (Position p : path) {
                t[i][0] = p.face;
                t[i][1] = p.row;
                t[i][2] = p.column;
                i++;
            }
            return t;
        }
    }

    /**
     * An Iterable implementation for java-like LinkedList
     * @param <T>
     */
    public static final class TrueList<T> implements Iterable<T> {
        public T head;
        public TrueList<T> tail;
        /**
         * Set at construction to the tail's size plus one, so reading a size takes constant time.
         * null is the empty list.
         */
        public int size;

        public TrueList(T head, TrueList<T> tail) {
            this.head = head;
            this.tail = tail;
            size = sizeOf(tail) + 1;
        }

        public static <T> int sizeOf(TrueList<T> xs) {
            return (xs == null) ? 0 : xs.size;
        }

        @Override
        public Iterator<T> iterator() {
            return new Iterator<T>() {
                // Starts at this node and follows tail until null.
                TrueList<T> xs = TrueList.this;

                @Override
                public boolean hasNext() { return (xs != null); }

                @Override
                public T next() { T x = xs.head; xs = xs.tail; return x; }

                // Removal throws because solutions share nodes through clone.
                @Override
                public void remove() { throw new RuntimeException("immutable list"); }
            };
        }
    }
}
