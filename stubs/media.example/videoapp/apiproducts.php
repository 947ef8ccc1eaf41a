{"success": true, "data": [
 {"id": "1", "title": "Fading Basics", "description": "Blend a clean fade with guards 1 to 3.", "free": "1", "video_id": "", "video_file": "fading-basics.mp4", "pdf_file": "", "video_image_file": "thumb1.png", "updated_on": "2026-11-02"},
 {"id": "2", "title": "Clipper Care", "description": "Oil, clean and adjust the blades.", "free": "1", "video_id": "", "video_file": "clipper-care.mp4", "pdf_file": "clipper-care.pdf", "video_image_file": "thumb2.png", "updated_on": "2026-11-03"},
 {"id": "3", "title": "Skin Fade Masterclass", "description": "A skin fade from start to finish.", "free": "0", "video_id": "com.jalmeno.lesson.3", "video_file": "skin-fade.mp4", "pdf_file": "", "video_image_file": "thumb3.png", "updated_on": "2026-11-04"},
 {"id": "4", "title": "Texture Guide", "description": "Point cutting and texturising, step by step.", "free": "0", "video_id": "com.jalmeno.lesson.4", "video_file": "", "pdf_file": "texture-guide.pdf", "video_image_file": "thumb4.png", "updated_on": "2026-11-05"},
 {"id": "5", "title": "Beard Lines", "description": "Coming soon.", "free": "0", "video_id": "", "video_file": "", "pdf_file": "", "video_image_file": "thumb1.png", "updated_on": "2026-11-06"}
]}
