/*
 * Invisible component that only reserves vertical space, 20 pixels by default, and stays disabled
 * so it never becomes active.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Разделитель, занимающий место на экране
 */

public final class Spacer extends Component
{
  public Spacer() 
  {
    this(20);
  }
  
  public Spacer(int height)
  {
    setPosition(0, 0);
    setSize(100, height);
  }
  
  public final void update() 
  {
  }
  protected final void render(Graphics g) {
  }

  public final void onKey(int keyCode) 
  {
  }
}
