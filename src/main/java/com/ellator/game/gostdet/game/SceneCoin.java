/*
 * Simulates and draws a pool of up to 200 coin particles that scatter, fall, bounce on a ground
 * line at y = 0, and then either fly to the coin gauge or fade out. The generator methods fill
 * slots at the front of the particles array through SceneCoin_Part.Set. Update advances each live
 * particle one frame, and Paint draws them shifted down by worldY. Live particles sit at indices 0
 * to particleCount-1, and removing one copies the last live entry into the freed slot. Init resets
 * the count and sets worldY before a scene.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;

public class SceneCoin
{
    /**
     * One coin's state. y is measured from the ground line, with negative values above it; count
     * is the number of Update calls since Set, bounce counts ground contacts, and a negative state
     * marks a coin that is fading out.
     */
    public class SceneCoin_Part
    {
        public int x;
        public int y;
        public int ax;
        public int ay;
        public int param;
        public int param2;
        public int type;

        public int count;
        public int state;
        public int bounce;
        public int rotate;
        public int maxHeight;

        /**
         * Resets every field so a pooled slot can be reused; maxHeight starts at the spawn y and
         * rotate at a random multiple of 10 degrees.
         */
        public void Set(int x, int y, int ax, int ay, int param, int param2, int type)
        {
            this.x = x;
            this.y = y;
            this.ax = ax;
            this.ay = ay;
            this.param = param;
            this.param2 = param2;
            this.type = type;
            count = 0;
            state = 0;
            bounce = 0;
            maxHeight = y;
            rotate = ClbUtil.Rand_2(0, 36) * 10;
        }
        /**
         * Used by Update to move the last live particle into the slot of a removed one.
         */
        public void copy(SceneCoin_Part part)
        {
            this.x=part.x;
            this.y=part.y;
            this.ax=part.ax;
            this.ay=part.ay;
            this.param=part.param;
            this.param2=part.param2;
            this.type=part.type;
            this.count=part.count;
            this.state=part.state;
            this.bounce=part.bounce;
            this.rotate=part.rotate;
            this.maxHeight=part.maxHeight;
        }
    }

    /**
     * Pool size; the slots are allocated once in the constructor and then reused.
     */
    public static final int PARTICLE_MAXNUM = 200;
    /**
     * Values for SceneCoin_Part.type. HIT and DISAPPEAR share one bouncing path in Update, HORZ
     * has its own path, and Paint applies the yellow fade only to non-HORZ types.
     */
    public static int COIN_TYPE_HIT = 0;
    public static int COIN_TYPE_HORZ = 1;
    public static int COIN_TYPE_DISAPPEAR = 2;

    public SceneCoin()
    {
        particles = new SceneCoin_Part[PARTICLE_MAXNUM];
        for(int i=0;i<PARTICLE_MAXNUM;i++)
            particles[i] = new SceneCoin_Part();
        particleCount = 0;
    }

    /**
     * Forgets all live particles without touching the pooled objects, since Set fully
     * reinitializes a slot before it is reused.
     */
    public void Init(int pos)
    {
        particleCount = 0;
        worldY = pos;
    }
    public void CoinGenerateByAttack(int x, int y, int level)
    {
        CoinGenerateByAttack(x, y, level, 1, COIN_TYPE_HIT);
    }
    /**
     * Mode 1 sends the coins left with ax of -10 minus Rand(50); any other mode sends them right.
     * ay is 5 minus Rand(20).
     */
    public void CoinGenerateByAttack(int x, int y, int level, int mode, int type)
    {
        int xx, yy, axx, ayy;
        // This cap only bounds the loop; the pool check inside the loop still limits how many
        // coins are really added.
        if(level > PARTICLE_MAXNUM)
            level = PARTICLE_MAXNUM;

        for(int i=0;i<level;i++)
        {
            if(particleCount >= PARTICLE_MAXNUM)break;

            xx = x + ClbUtil.Rand(60) - 30;
            yy = y + ClbUtil.Rand(80) - 40;
            if(mode == 1)
            {
                axx = -(10) - ClbUtil.Rand(50); 
            }
            else
            {
                axx = 10 + ClbUtil.Rand(50);
            }
            ayy = -ClbUtil.Rand(20) + 5;
            particles[particleCount++].Set(xx, yy, axx, ayy, 0, 0, type);
        }
    }

    public void CoinDropGenerate(int x, int y, int count)
    {
        CoinDropGenerate(x, y, 60, 30, count);
    }

    /**
     * Spreads the coins over rangeX by rangeY centred on (x, y); with the defaults 60 and 30, x
     * shifts by Rand(60)-30 and y by Rand(30)-15.
     */
    public void CoinDropGenerate(int x, int y, int rangeX, int rangeY, int count)
    {
        for(int i=0;i<count;i++)
            CoinDropGenerate(x + ClbUtil.Rand(rangeX) - (rangeX>>1), y + ClbUtil.Rand(rangeY) - (rangeY>>1), ClbUtil.Rand(20) - 15, -ClbUtil.Rand(40), 0, 0);
    }

    public void CoinDropGenerate(int x, int y, int ax, int ay, int param, int param2)
    {
        // Keeps the last slot unused, so this and CoinBombGenerate stop at 199 particles and drop
        // the coin when full.
        if(particleCount >= PARTICLE_MAXNUM-1) return;
        particles[particleCount++].Set(x, y, ax, ay, param, param2, COIN_TYPE_HORZ);
    }

    public void CoinBombGenerate(int x, int y, int count)
    {
        CoinBombGenerate(x, y, 40, 20, count);
    }

    /**
     * Same spread as CoinDropGenerate but with a stronger upward start, ay being minus Rand_2(15,
     * 30).
     */
    public void CoinBombGenerate(int x, int y, int rangeX, int rangeY, int count)
    {
        for(int i=0;i<count;i++)
            CoinBombGenerate( x + ClbUtil.Rand(rangeX) - (rangeX>>1), y + ClbUtil.Rand(rangeY) - (rangeY>>1), ClbUtil.Rand(20) - 10, -ClbUtil.Rand_2(15, 30), 0, 0);
    }

    public void CoinBombGenerate(int x, int y, int ax, int ay, int param, int param2)
    {
        if(particleCount >= PARTICLE_MAXNUM-1) return;
        particles[particleCount++].Set(x, y, ax, ay, param, param2, COIN_TYPE_HORZ);
    }

    public void Update()
    {
        for(int i=0;i<particleCount;i++)
        {
            // count advances before any test, so the first frame a particle is processed sees
            // count 1.
            particles[i].count++;
            if( particles[i].type == COIN_TYPE_HIT || particles[i].type == COIN_TYPE_DISAPPEAR)
            {
                // Ground contact after the first two frames. The rebound speed comes from the last
                // recorded height: maxHeight -60 gives ay -5, while maxHeight -20 gives -1, which
                // is zeroed so the coin comes to rest.
                if(particles[i].count > 2 && particles[i].y >= 0)
                {
                    particles[i].y = 0;
                    particles[i].ay = particles[i].maxHeight / 12;
                    if(particles[i].ay > -2)
                            particles[i].ay = 0;
                    if(cons.ABS(particles[i].ax) > 5)
                        particles[i].ax = particles[i].ax * 8 / 9;

                    particles[i].bounce++;
                    // Only the first two bounces play the splatter sound, and only when both
                    // sceneVisual and sceneSound are 1.
                    if(particles[i].bounce < 3)
                    {
                        if(GameMain.gameGostop.sceneVisual == 1 && GameMain.gameGostop.sceneSound == 1)
                            Applet.MakeCoinSplatterSnd();
                    }

                }
                // !!! Make Chip.
                if(particles[i].bounce > 0 && particles[i].state >= 0)
                {
                    if(particles[i].bounce > 3)
                    {
                        // After the fourth bounce, each frame near the ground ends the coin with a
                        // chance of bounce*20 in 300, for example 80 in 300 at bounce 4.
                        if( particles[i].y > -2 && (ClbUtil.Rand(300) < particles[i].bounce * 20))
                        {
                            if(particles[i].type == COIN_TYPE_HIT)
                            {
                                // the coin flies into the coin gauge
                                Applet.moveApplyEffect.AddMoveApplyEffect(particles[i].x, particles[i].y + worldY,
                                    GameMain.GetCoinGageX(), GameMain.GetCoinGageY(), 3, 1, particles[i].rotate, 0, 0, 0);
                                // Swap-remove: the last live particle replaces this one, and i
                                // steps back so the loop processes the moved particle this same
                                // frame.
                                --particleCount;
                                particles[i].copy( particles[particleCount]);
                                // process the particle moved into this slot
                                i--;
                                continue;
                            }
                            else // COIN_TYPE_DISAPPEAR
                            {
                                // Starts a fade instead of removing the coin. Setting count to 5
                                // means the removal below fires six frames later, once count
                                // exceeds 10.
                                particles[i].state = -1;
                                particles[i].count = 5;
                            }
                        }
                    }
                }

                if(particles[i].state < 0)
                {
                    if(particles[i].count > 10)
                    {
                        --particleCount;
                        particles[i].copy( particles[particleCount]);
                        i--;
                        continue;
                    }
                }
                // From the fourth frame on, full-speed physics runs; the three frames before that
                // use the ease-in branch below.
                if(particles[i].count > 3)
                {
                    // True only while ay is negative, so maxHeight ends at the top of each rise
                    // and sets the next rebound.
                    if(particles[i].y + particles[i].ay < particles[i].y)
                        particles[i].maxHeight = particles[i].y + particles[i].ay;
                    // move
                    particles[i].x += particles[i].ax;
                    particles[i].y += particles[i].ay;
                    // Air drag applies only in the first frames after spawn; later slowing comes
                    // from ground contacts and walls.
                    if(particles[i].count < 10 && (cons.ABS(particles[i].ax) > 5))
                        particles[i].ax = particles[i].ax * 8 / 9;
                    {
                        // Walls sit 20 in from each side of Graph.lcd_w. They reflect the coin at
                        // 4/5 of its horizontal speed, but only when it moves toward that wall.
                        if(particles[i].x > 20 || particles[i].ax >= 0)
                        {
                            if(particles[i].x < Graph.lcd_w - 20 || particles[i].ax <= 0)
                            {
                            }
                            else
                            {
                                particles[i].x = Graph.lcd_w - 20;
                                particles[i].ax = -particles[i].ax * 4 / 5;
                            }
                        }
                        else
                        {
                            particles[i].x = 20;
                            particles[i].ax = -particles[i].ax * 4 / 5;
                        }
                        // A grounded coin with ay 0 gets no gravity and stays at rest; otherwise
                        // ay gains 3 per frame, up to 20.
                        if(particles[i].y >= 0 && particles[i].ay ==0)
                        {   // stop
                        }
                        else
                        {   // addspeed
                            particles[i].ay += 3;
                            if(particles[i].ay > 20)
                                particles[i].ay = 20;
                        }
                        // Keeps the coin from sinking below the ground line between contact
                        // checks.
                        if(particles[i].y > 0)
                            particles[i].y = 0;
                    }
                    
                    // The spin follows the horizontal direction at 5 degrees per frame and stays
                    // within 0 to 359.
                    if(particles[i].ax > 0)
                        particles[i].rotate = (particles[i].rotate + 5) % 360;
                    else
                        particles[i].rotate = (particles[i].rotate + 360 - 5) % 360;
                }
                else
                {
                    // Ease-in for counts 1 to 3: the divisor 4 - count is 3, 2, then 1, so the
                    // coin moves a third, a half, then all of its velocity. count is never 4 here,
                    // so the divisor is never zero.
                    particles[i].x += particles[i].ax / (4 - particles[i].count);
                    particles[i].y += particles[i].ay / (4 - particles[i].count);
                }
            }
            else if( particles[i].type == COIN_TYPE_HORZ)
            {
                // HORZ coins bounce from the sixth frame on with a shrinking kick: ay is bounce*5
                // - 25, giving -25, -20, -15, -10, then -5 for every later bounce.
                if(particles[i].count > 5 && (particles[i].y >= 0))
                {
                    particles[i].y = 0;
                    particles[i].ay = particles[i].bounce * 5 - 25;
                    if(particles[i].ay > -5)
                        particles[i].ay = -5;
                    particles[i].bounce++;
                }
                // From the sixth bounce, each frame near the ground passes when Rand(100) is below
                // bounce*10, for example below 60 at bounce 6. The coin then flies to the gauge
                // and is swap-removed.
                if(particles[i].bounce > 0 && (particles[i].bounce > 5) && particles[i].y > -2)
                {
                    if( ClbUtil.Rand(100) < particles[i].bounce * 10)
                    {
                        // the coin flies into the coin gauge
                        Applet.moveApplyEffect.AddMoveApplyEffect(particles[i].x, particles[i].y + worldY,
                                GameMain.GetCoinGageX(), GameMain.GetCoinGageY(), 3, 1, particles[i].rotate, 0, 0, 0);
                        --particleCount;
                        particles[i].copy( particles[particleCount]);
                        i--;
                        continue;
                    }
                }
                particles[i].x += particles[i].ax;
                particles[i].ay += 4;
                if(particles[i].ay > 20)
                    particles[i].ay = 20;
                particles[i].y += particles[i].ay;
                // y may sit up to 5 below the ground line, which still meets the y >= 0 contact
                // test on the next frame.
                if(particles[i].y > 5)
                    particles[i].y = 5;
                if(particles[i].ax > 0)
                    particles[i].rotate = (particles[i].rotate + 5) % 360;
                else
                    particles[i].rotate = (particles[i].rotate + 360 - 5) % 360;
            }
        }
    }
    public void Paint()
    {
        for(int i=0;i<particleCount;i++)
        {
            Applet.gPixelOp.kind = 0;
            // Fading coins use mode 1 with (10 - count)*50, which runs from 250 at count 5 down to
            // 0 at count 10.
            if(particles[i].state < 0)
                PixelOp.set(Applet.gPixelOp, 1, (10 - particles[i].count) * 50, 0xFF000000);
            else
                if(particles[i].type != COIN_TYPE_HORZ)
                {
                    // Non-HORZ coins get full alpha for their first four frames, then 25 less per
                    // frame, from 250 at count 5 to 25 at count 14. From count 15 on, no set call
                    // is made.
                    if(particles[i].count < 5)
                        PixelOp.set(Applet.gPixelOp, 4, Graph.ALPHA_MAX, 0xFFFFFF00);
                    else if(particles[i].count < 15)
                        PixelOp.set(Applet.gPixelOp, 4, (15 - particles[i].count) * 25, 0xFFFFFF00);
                }
            // Adding worldY turns ground-relative y into a screen position, the same offset used
            // for the gauge effect's start point.
            Graph.DrawImageRotate(Applet.imgSceneCoin, particles[i].x, particles[i].y + worldY, 0, 0,
                                    0, 1, 1, particles[i].rotate, 0, 0,
                                    Applet.gPixelOp);
        }
    }
    /**
     * Returns how many coins a caller may add: -1 when the pool is full, count when it fits, and
     * otherwise one fewer than the free slots. For example, 190 live coins with count 15 gives 9.
     */
    public int CheckMakeCoin(int count)
    {
        if(particleCount >= PARTICLE_MAXNUM)
            return -1;
        
        int tmp = PARTICLE_MAXNUM - particleCount;
        return (count < tmp)? count:(tmp - 1);
        
    }

    public void CoinGenerate(int count)
    {
        // Spawns at the right screen edge, 30 above the ground, with CoinGenerateRange's scatter.
        CoinGenerateRange(Graph.lcd_w, -30, count);
    }

    /**
     * All coins start at the same point and move left and up on the HORZ path.
     */
    public void CoinGenerate(int x, int y, int count)
    {
        for(int i=0;i<count;i++)
            CoinBombGenerate( x, y, -ClbUtil.Rand_2(10, 15), -ClbUtil.Rand_2(5, 30), 0, 0);
    }
    
    public void CoinGenerateRange(int count)
    {
        CoinGenerateRange(Graph.lcd_w, -30, count);
    }

    /**
     * Scatters each coin by Rand(40)-20 on both axes around (x, y), moving left and up.
     */
    public void CoinGenerateRange(int x, int y, int count)
    {
        for(int i=0;i<count;i++)
            CoinBombGenerate( x + ClbUtil.Rand(40) - 20, y + ClbUtil.Rand(40) - 20, -ClbUtil.Rand_2(10, 15), -ClbUtil.Rand_2(5, 30), 0, 0);
    }
          
    /**
     * Vertical screen offset of the ground line, set by Init.
     */
    public int worldY;
    public SceneCoin_Part[] particles;
    /**
     * Number of live particles, packed at the front of particles.
     */
    public int particleCount;
}
