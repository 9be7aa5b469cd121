/*
 * Horizontal bar that shows an integer from 0 to a maximum as a filled portion with the number
 * centred on top. When created enabled it steps its value down or up by one on key codes -3 and
 * -4, and once focused draws outline and fill in green instead of red.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Представляет из себя полоску, которая в вычисленном отнощении
 * Заполняет область компонента при изменении числового значения
 * Может принимать фокус и находиться в неактивном состоянии
 */
public final class Slider extends Component
{
  private int maxValue;
  private int value;
  private boolean adjustable;
  public Slider(int max, boolean isEnabled)
  {
   this(max, 0, 0, isEnabled);
  }
  private Slider(int max, int x, int y, boolean isEnabled)
  {
    this(max, x, y, 100, Theme.defaultFont.getHeight(), isEnabled);
  }
  private Slider(int max, int x, int y, int width, int height, boolean isEnabled)
  {
    setPosition(x, y);
    setSize(100, height);
    maxValue = max;
    enabled = isEnabled;
    adjustable = enabled;
  }
  
  public final void update() 
  {
    if (adjustable)
    {
      selected = true;
    }
  }
  
  protected final void render(Graphics g) 
  {
    g.setColor(Theme.colorWhite);
    g.fillRect(x, y, width, height);
    g.setColor(Theme.colorRed);
    if (isSelected())
    {
      g.setColor(Theme.colorGreen);
    }
    g.drawRect(x, y, width, height);
    // Вычисляемый индикатор
    g.fillRect(x, y, (int)(value * (width / (double)maxValue)), height);
    g.setColor(Theme.colorBlack);
    g.drawString(Integer.toString(value), x + width / 2, y, Graphics.TOP | Graphics.HCENTER);
  }
  public final void setValue(int newValue)
  {
    // Out-of-range values are ignored, so stepping below 0 or above max leaves the value
    // unchanged.
    if (newValue < 0 || newValue > maxValue)  // некорректные значения не поддерживаются
      return;
    value = newValue;
  }

  public final void onKey(int keyCode) 
  {
    if (adjustable)
    { 
      if (keyCode == -3 )
      {
        setValue(value - 1);
      } else
      if (keyCode == -4)
      {
        setValue(value + 1);
      }
    }
  }
}
