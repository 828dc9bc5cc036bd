package com.talrevio.ussrradio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.GenreLetter;

import java.util.ArrayList;
import java.util.List;

public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.ViewHolder> {
    /**
     * Held by reference, so the list passed in is the one the adapter reads and updateData
     * mutates.
     */
    private List<GenreLetter> letters; // Danh sách chữ cái
    private OnLetterClickListener onLetterClickListener;
    private String selectedLetter; // Chữ cái hiện tại được chọn
    private boolean isDarkMode = false;
    private int textColor; // Màu chữ mặc định (unselected)
    private int selectedTextColor; // Màu chữ được chọn

    /**
     * The list may be null; getItemCount treats null as empty, but updateData would throw on it.
     */
    public AlphabetAdapter(List<GenreLetter> letters) {
        this.letters = letters;
    }

    // Cập nhật danh sách chữ cái
    public void updateLetters(List<GenreLetter> newLetters) {
        // Replaces the reference rather than copying, so later changes to newLetters show up here
        // on the next rebind.
        this.letters = newLetters;
        notifyDataSetChanged();
    }

    // Đặt màu chữ mặc định
    public void setTextColor(int color) {
        // Each setter redraws every row, so several setters in a row rebind the whole list several
        // times.
        this.textColor = color;
        notifyDataSetChanged();
    }

    // Đặt màu chữ được chọn
    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        notifyDataSetChanged();
    }

    // Đặt chữ cái được chọn
    public void setSelectedLetter(String letter) {
        this.selectedLetter = letter;
        notifyDataSetChanged();
    }

    // Cập nhật dark mode
    public void setDarkMode(boolean isDark) {
        this.isDarkMode = isDark;
        notifyDataSetChanged();
    }

    /**
     * Refills the current list in place, so the caller's original list passed to the constructor
     * changes too. The letters are copied first, so passing that same list in here keeps them.
     */
    public void updateData(List<GenreLetter> letters) {
        List<GenreLetter> copy = new ArrayList<>(letters);
        this.letters.clear();
        this.letters.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnLetterClickListener(OnLetterClickListener listener) {
        this.onLetterClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alphabet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GenreLetter letter = letters.get(position);
        // Shows the letter upper-cased, but the selection check below compares the raw value, so
        // "a" and "A" are different selections.
        holder.letterText.setText(letter.getLetter().toUpperCase());

        // Kiểm tra nếu chữ cái được chọn
        if (letter.getLetter().equals(selectedLetter)) {
            holder.letterText.setTextColor(selectedTextColor);
            // Background depends on both selection and dark mode: four drawables in all.
            holder.itemView.setBackgroundResource(isDarkMode ? R.drawable.bg_selected_letter : R.drawable.bg_selected_letter_light);
        } else {
            holder.letterText.setTextColor(textColor);
            holder.itemView.setBackgroundResource(isDarkMode ? R.drawable.bg_letter : R.drawable.bg_letter_light);
        }

        // The click captures this row's model, so it stays correct even if the holder is rebound
        // later.
        holder.itemView.setOnClickListener(v -> {
            // Without a listener, a click does nothing at all, not even move the highlight.
            if (onLetterClickListener != null) {
                // Highlight is updated before the callback, so the callback sees the new selection
                // already drawn.
                setSelectedLetter(letter.getLetter()); // Cập nhật chữ cái được chọn
                onLetterClickListener.onLetterClick(letter.getLetter());
            }
        });
    }

    @Override
    public int getItemCount() {
        return letters != null ? letters.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView letterText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.letterText);
        }
    }

    public interface OnLetterClickListener {
        void onLetterClick(String letter);
    }
}
